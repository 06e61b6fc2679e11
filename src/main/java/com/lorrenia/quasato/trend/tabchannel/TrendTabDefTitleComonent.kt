/*
 * Supplies the header row placed between the enabled and not-enabled categories in the combined
 * list. The d override inflates the row layout and wraps it in this class's ViewHolder. The g
 * override binds a DefTitleModel, a marker class with no data, so every header looks the same.
 */
package com.lorrenia.quasato.trend.tabchannel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent

class TrendTabDefTitleComonent : LegoComponent<RecyclerView.ViewHolder, TrendTabDefTitleComonent.DefTitleModel>() {
    override fun g(holder: RecyclerView.ViewHolder?, any: DefTitleModel) {
        // The cast needs a holder created by d; any other holder type throws here.
        bindModel(holder as ViewHolder, any)
    }

    override fun d(viewGroup: ViewGroup): RecyclerView.ViewHolder? {
        return createViewHolder(viewGroup)
    }

    fun createViewHolder(viewGroup: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.ab1, viewGroup, false)
        return ViewHolder(view)
    }

    fun bindModel(holder: ViewHolder, model: DefTitleModel) {

    }

    class DefTitleModel

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle = itemView.findViewById<TextView>(R.id.aw2)
    }

}
