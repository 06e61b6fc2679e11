/*
 * Inflates a fixed header row. Its binding step g is empty, so HeaderModel carries no data and the
 * content text view keeps whatever the layout gives it.
 */
package com.lorrenia.quasato.newsing.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent

class TalentStarHeaderComponent : LegoComponent<TalentStarHeaderComponent.ViewHolder, TalentStarHeaderComponent.HeaderModel>() {
    override fun d(parent: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.aap, parent, false))
    }

    override fun g(vh: ViewHolder, model: HeaderModel) {
    }

    class HeaderModel

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The view is looked up on first access and then cached by lazy.
         */
        val content: TextView by lazy { itemView.findViewById<TextView>(R.id.dco) }
    }

}
