/*
 * Shows a fixed rule entry in a list; clicking its tip icon calls RuleClickListener.onRuleClick.
 * The model carries no data, so all wiring happens once when the holder is created, and binding
 * does nothing.
 */
package com.lorrenia.quasato.familylib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.familylib.R

/**
 * 部落rule
 */
class FamilySquareRuleComponent(private val interaction: RuleClickListener) : LegoComponent<RecyclerView.ViewHolder, FamilySquareRuleComponent.RuleItemModel>() {

    class RuleItemModel()

    interface RuleClickListener {
        fun onRuleClick()
    }

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        return createHolder(parent)
    }

    override fun g(holder: RecyclerView.ViewHolder, model: RuleItemModel?) {
        // Both casts require this component's ViewHolder and a non-null RuleItemModel.
        bindHolder(holder as ViewHolder, model as RuleItemModel)
    }

    fun createHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.family_E0, parent, false)
        val holder = ViewHolder(view)

        // Attached at creation rather than on bind because the listener never depends on the
        // model.
        holder.ivTip.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                interaction.onRuleClick()
            }
        })
        return holder
    }

    fun bindHolder(holder: ViewHolder, model: RuleItemModel) {
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivTip: ImageView by bindView(R.id.z2)
    }
}
