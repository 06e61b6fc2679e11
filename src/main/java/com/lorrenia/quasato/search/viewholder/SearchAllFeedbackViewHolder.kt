/*
 * Holds a search feedback row that exposes a message view and a click-here view.
 */
package com.lorrenia.quasato.search.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.bindViewById
import com.lorrenia.quasato.search.model.SearchAllFeedbackViewModel

/**
 * Both views are public, so code outside this holder can set their text or listeners.
 */
class SearchAllFeedbackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tvMessage: TextView by bindViewById(R.id.dlh)
    val tvClickHere: TextView by bindViewById(R.id.dc0)

    fun bindView(item: SearchAllFeedbackViewModel) {
    }
}
