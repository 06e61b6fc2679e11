/*
 * Shows a small create-family card in a list. createHolder inflates the layout, and bindHolder
 * styles the card's button and makes clicks call CreateFamilyListener.onCreateFamily through
 * getInteraction. The model holds no data, so every bound card looks and acts the same.
 */
package com.lorrenia.quasato.familylib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.familylib.R

//创建家族小卡片
class FamilySquareSmallGuideComponent(private val interaction: CreateFamilyListener) : LegoComponent<RecyclerView.ViewHolder, FamilySquareSmallGuideComponent.SmallGuideItemModel>() {

    class SmallGuideItemModel()

    interface CreateFamilyListener {
        fun onCreateFamily()
    }

    fun getInteraction() = interaction

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        return createHolder(parent)
    }

    override fun g(holder: RecyclerView.ViewHolder, model: SmallGuideItemModel?) {
        // Both casts require this component's ViewHolder and a non-null SmallGuideItemModel.
        bindHolder(holder as ViewHolder, model as SmallGuideItemModel)
    }

    fun createHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.family_p1, parent, false)
        return ViewHolder(view)
    }

    fun bindHolder(holder: ViewHolder, model: SmallGuideItemModel) {
        // Style and listener are set again on every bind, even for a recycled holder, although
        // neither depends on the model.
        holder.btnCreateFamily.setStyle(QuasaToButton.ButtonStyle.getSecond())
        holder.btnCreateFamily.setListener(object :
            QuasaToButton.ClickListener {

            override fun onClick(view: View) {
                getInteraction().onCreateFamily()
            }
        })
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val btnCreateFamily: QuasaToButton by bindView(R.id.H)
    }
}
