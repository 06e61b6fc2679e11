/*
 * Renders one text row for a RecyclerView. d hands off to newViewHolder, which inflates
 * item_live_suggest_desc. g casts the holder and item to this file's ViewHolder and
 * LiveSuggestDescModel, and bindModel then copies the text into tv_value. Any other holder or item
 * type makes the cast in g throw ClassCastException.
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

class LiveSuggestDescComponent : LegoComponent<RecyclerView.ViewHolder, Any>() {
    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(131139)
        val viewHolder = newViewHolder(parent)
        AppMethodBeat.o(131139)
        return viewHolder
    }

    override fun g(holder: RecyclerView.ViewHolder, item: Any) {
        AppMethodBeat.i(131142)
        bindModel(holder as ViewHolder, item as LiveSuggestDescModel)
        AppMethodBeat.o(131142)
    }

    fun newViewHolder(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(131137)
        // attachToRoot is false, so the row gets the parent's layout params but is not added to
        // parent here.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_live_suggest_desc, parent, false)
        val viewHolder = ViewHolder(itemView)
        AppMethodBeat.o(131137)
        return viewHolder
    }

    fun bindModel(holder: ViewHolder, model: LiveSuggestDescModel) {
        AppMethodBeat.i(131141)
        // A null text leaves the TextView empty, which also clears what a recycled holder showed
        // before.
        holder.tvValue.text = model.text
        AppMethodBeat.o(131141)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvValue: TextView = itemView.findViewById(R.id.tv_value)
    }

    class LiveSuggestDescModel(@JvmField var text: String?)
}
