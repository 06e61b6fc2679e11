/*
 * Renders a group title row: d inflates a row layout without attaching it to the parent and wraps
 * it in a holder, and g copies the model's text into that holder's title view.
 */
package com.lorrenia.quasato.message.component.system

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ext.bindView

/**
 * 分组标签组件
 * */
class FamilyGroupTitleMessageComponent : LegoComponent<FamilyGroupTitleMessageComponent.FamilyTipViewHolder, FamilyGroupTitleMessageComponent.FamilyGroupTitleModel>() {


    override fun d(parent: ViewGroup): FamilyTipViewHolder {
        val item = LayoutInflater.from(parent.context).inflate(R.layout.aej, parent, false)
        return FamilyTipViewHolder(item)
    }

    /**
     * A null text leaves the title empty, because TextView.setText treats null as an empty string.
     */
    override fun g(holder: FamilyTipViewHolder, model: FamilyGroupTitleModel) {
        holder.vTitle.text = model.text
    }

    class FamilyTipViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val vTitle: TextView by bindView(R.id.title)
    }

    class FamilyGroupTitleModel(text: String?) {
        @JvmField
        var text: String? = hashCode().toString()

        /**
         * Runs after the property initializer, so text always ends as the constructor argument,
         * null included.
         */
        init {
            this.text = text
        }
    }
}
