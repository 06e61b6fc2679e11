/*
 * Renders one control-center card in a RecyclerView: a title, a gap above it and a nested list of
 * buttons. The overrides d and g only cast and delegate to createHolder and bindHolder. Each bind
 * builds a new nested LegoAdapter whose button components all get this card's listener, so button
 * clicks from every card reach the same ControlClickListener.
 */
package com.lorrenia.quasato.familylib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quavarex.lego.LegoAdapter
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyControlCenterBean

/**
 * @Description : 家族控制业务列表卡片
 *
 */

class FamilyControlCenterCardComponent(private val interaction: FamilyControlCenterButtonComponent.ControlClickListener) :
    com.quavarex.lego.LegoComponent<RecyclerView.ViewHolder, FamilyControlCenterCardComponent.CardModel>() {


    override fun g(holder: RecyclerView.ViewHolder, model: CardModel?) {
        // Any other holder type, or a null model, makes these casts throw.
        this.bindHolder(holder as ViewHolder, model as CardModel)
    }

    override fun d(group: ViewGroup): RecyclerView.ViewHolder = this.createHolder(group)


    fun createHolder(group: ViewGroup): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(group.context).inflate(
                R.layout.family_i0,
                group,
                false
            )
        )
    }


    fun bindHolder(holder: ViewHolder, model: CardModel) {
        // Only the first card (position 0) drops the gap; a card at position 3, for example, shows
        // it. Both branches are needed because a recycled holder keeps its earlier visibility.
        if (model.position == 0) {
            holder.topSpace.visibility = View.GONE
        } else {
            holder.topSpace.visibility = View.VISIBLE
        }
        holder.title.text = model.cardBean.title
        // A fresh adapter is made on every bind, so no button data carries over from a recycled
        // holder.
        val adapter = LegoAdapter()
        adapter.register(FamilyControlCenterButtonComponent(this.interaction))
        holder.recyclerView.adapter = adapter
        val list = mutableListOf<Any>()
        // When buttons is null, an empty list is committed and the nested list shows nothing.
        model.cardBean.buttons?.forEach {
            list.add(FamilyControlCenterButtonComponent.ControlButtonModel(it))
        }
        adapter.commitData(list)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView by bindView(R.id.X4)
        val recyclerView: RecyclerView by bindView(R.id.p4)
        val topSpace: View by bindView(R.id.g5)
    }

    class CardModel(@JvmField var cardBean: FamilyControlCenterBean.FamilyControlCenterCardBean,
                    val position: Int)
}
