/*
 * Holds the two views of the load-more row, which LoadMoreAdapter toggles so that either the
 * spinner or the clickable label shows.
 */
package com.lorrenia.quasato.playlist.comment.component

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.framework.utils.ext.bindView

class LoadMoreHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

    val loading: STLoadingView by bindView(R.id.bwc)
    val openMore: TextView by bindView(R.id.c6o)

}
