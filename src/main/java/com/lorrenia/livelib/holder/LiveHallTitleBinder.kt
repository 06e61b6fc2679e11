/*
 * Binds a LiveCommentTitleBean to a section heading row in the live hall list. The holder sets the
 * title text and shows a top spacer view only when the heading is not the first row of the
 * adapter.
 */
package com.lorrenia.livelib.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.view.findView
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveCommentTitleBean
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder

class LiveHallTitleBinder : ItemViewBinder<LiveCommentTitleBean, LiveHallTitleBinder.LiveHallTitleViewHolder>() {
    override fun onBindViewHolder(holder: LiveHallTitleViewHolder, item: LiveCommentTitleBean) {
        holder.setTitle(item.title)
        // At adapter position 0 the spacer is hidden, and at position 4 it is shown.
        // RecyclerView's NO_POSITION (-1) also counts as not first, so the spacer is shown in that
        // case too.
        holder.setTopMarginVisibility(holder.adapterPosition != 0)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LiveHallTitleViewHolder {
        return LiveHallTitleViewHolder(inflater.inflate(R.layout.live_hall_title_layout, parent, false))
    }


    class LiveHallTitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvTitle: TextView by findView(R.id.tv_title)
        private val vTopMargin: View by findView(R.id.v_top_margin)

        fun setTitle(title: String) {
            tvTitle.text = title
        }

        fun setTopMarginVisibility(isShow: Boolean) {
            vTopMargin.isVisible = isShow
        }
    }
}
