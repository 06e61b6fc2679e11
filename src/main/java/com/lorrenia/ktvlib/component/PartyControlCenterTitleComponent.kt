/*
 * Shows one line of title text in a list. d inflates the item layout through inflateViewHolder,
 * and g writes the model's title into the holder's text view through bindTitleItem. The component
 * keeps no state of its own, so each bind fully overwrites the text.
 */
package com.lorrenia.ktvlib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.ktvlib.R

class PartyControlCenterTitleComponent : LegoComponent<PartyControlCenterTitleComponent.ViewHolder, PartyControlCenterTitleComponent.TitleModel>() {
    data class TitleModel(
            @JvmField val title: String
    ) {
        /**
         * Prints as Model(title=...) instead of the data class default TitleModel(title=...).
         * Equality and hashing still use the generated versions.
         */
        override fun toString(): String = "Model(title=$title)"
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvText: TextView by bindView(R.id.ch)
    }

    override fun d(group: ViewGroup): ViewHolder {
        return inflateViewHolder(group)
    }

    override fun g(holder: ViewHolder, model: TitleModel) {
        bindTitleItem(holder, model)
    }

    fun inflateViewHolder(group: ViewGroup): ViewHolder {
        return LayoutInflater.from(group.context).inflate(R.layout.h2, group, false)
                .let {
                    ViewHolder(it)
                }
    }

    fun bindTitleItem(holder: ViewHolder, model: TitleModel) {
        holder.tvText.text = model.title
    }
}
