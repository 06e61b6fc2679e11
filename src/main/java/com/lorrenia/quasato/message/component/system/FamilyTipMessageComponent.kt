/*
 * Shows a single tip line in a list: d inflates the tip layout, using the parent only for layout
 * params, and returns a holder over it; each time g runs, it writes the model's text into the
 * holder's title view.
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

class FamilyTipMessageComponent : LegoComponent<FamilyTipMessageComponent.FamilyTipViewHolder, FamilyTipMessageComponent.FamilyTipModel>() {


    override fun d(parent: ViewGroup): FamilyTipViewHolder {
        val item = LayoutInflater.from(parent.context).inflate(R.layout.aex, parent, false)
        return FamilyTipViewHolder(item)
    }

    override fun g(holder: FamilyTipViewHolder, model: FamilyTipModel) {
        holder.vTitle.text = model.text
    }

    class FamilyTipViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val vTitle: TextView by bindView(R.id.title)
    }

    class FamilyTipModel(text: String?) {
        @JvmField
        var text: String? = hashCode().toString()

        /**
         * Replaces the hashCode-based start value, so a new model's text equals whatever was
         * passed in, even null.
         */
        init {
            this.text = text
        }
    }
}
