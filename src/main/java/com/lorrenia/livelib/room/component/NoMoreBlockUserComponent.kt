/*
 * Renders a text-only list row whose content is exactly the String model, shown in the tv_no_more
 * TextView of item_block_user_nomore. The ViewHolder does no lookups when it is built. It gets the
 * TextView lazily through the bindView delegate on first access, which happens in
 * onBindViewHolder.
 */
package com.lorrenia.livelib.room.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.livelib.R

class NoMoreBlockUserComponent : LegoComponent<NoMoreBlockUserComponent.ViewHolder, String>() {

    override fun onCreateViewHolder(vg: ViewGroup): ViewHolder {
        AppMethodBeat.i(131261)
        val view = LayoutInflater.from(vg.context).inflate(R.layout.item_block_user_nomore, vg, false)
        val viewHolder = ViewHolder(view)
        AppMethodBeat.o(131261)
        return viewHolder
    }

    override fun onBindViewHolder(vh: ViewHolder, bean: String) {
        AppMethodBeat.i(131267)
        // The string is shown as given, so an empty string gives a row with no text.
        vh.tvNoMore.text = bean
        AppMethodBeat.o(131267)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            AppMethodBeat.i(131264)
            AppMethodBeat.o(131264)
        }

        /**
         * Delegated property: the findViewById-style lookup runs on first use rather than in init.
         */
        val tvNoMore by bindView<TextView>(R.id.tv_no_more)
    }
}
