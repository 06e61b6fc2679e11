/*
 * Renders a title row for a RecyclerView in the same way as the other suggestion rows. d hands off
 * to newViewHolder to inflate item_live_suggest_title. g casts the holder and item to this file's
 * ViewHolder and LiveSuggestTitleModel, and bindModel then writes the text into tv_value.
 */
package com.lorrenia.livelib.room.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.livelib.R

class LiveSuggestTitleComponent : LegoComponent<RecyclerView.ViewHolder, Any>() {
    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(131150)
        val viewHolder = newViewHolder(parent)
        AppMethodBeat.o(131150)
        return viewHolder
    }

    override fun g(holder: RecyclerView.ViewHolder, item: Any) {
        AppMethodBeat.i(131155)
        // Passing a holder or item made for another component throws ClassCastException here.
        bindModel(holder as ViewHolder, item as LiveSuggestTitleModel)
        AppMethodBeat.o(131155)
    }

    fun newViewHolder(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(131148)
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_live_suggest_title, parent, false)
        val viewHolder = ViewHolder(itemView)
        AppMethodBeat.o(131148)
        return viewHolder
    }

    fun bindModel(holder: ViewHolder, model: LiveSuggestTitleModel) {
        AppMethodBeat.i(131152)
        // A null text empties the TextView, so a recycled holder keeps no old title.
        holder.tvValue.text = model.text
        AppMethodBeat.o(131152)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvValue: TextView = itemView.findViewById(R.id.tv_value)
    }

    class LiveSuggestTitleModel(@JvmField var text: String?)
}
