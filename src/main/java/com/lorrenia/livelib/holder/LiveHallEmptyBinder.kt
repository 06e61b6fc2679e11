/*
 * Binds a LiveListEmptyBean to a single row showing its emptyTitle text, such as the message shown
 * when the live list has nothing to display. The binder inflates the layout, and the holder fills
 * in the text.
 */
package com.lorrenia.livelib.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.view.findView
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveListEmptyBean
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder

class LiveHallEmptyBinder : ItemViewBinder<LiveListEmptyBean, LiveHallEmptyBinder.LiveHallEmptyViewHolder>() {
    override fun onBindViewHolder(holder: LiveHallEmptyViewHolder, item: LiveListEmptyBean) {
        holder.setEmptyTip(item.emptyTitle)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LiveHallEmptyViewHolder {
        return LiveHallEmptyViewHolder(inflater.inflate(R.layout.live_hall_empty_layout, parent, false))
    }

    class LiveHallEmptyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvEmpty: TextView by findView(R.id.tv_empty)

        /**
         * Takes a non-null String, so a bean whose title is null cannot reach this call without a
         * Kotlin null check failing first.
         */
        fun setEmptyTip(emptyTip: String) {
            tvEmpty.text = emptyTip
        }
    }
}
