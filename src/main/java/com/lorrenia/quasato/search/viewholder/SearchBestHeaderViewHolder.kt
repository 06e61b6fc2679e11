/*
 * Binds the title of a best-match section header into a row's name view.
 */
package com.lorrenia.quasato.search.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindViewById
import com.lorrenia.quasato.search.model.SearchBestHeaderViewModel

class SearchBestHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val mTvName: TextView by bindViewById(R.id.dmb)

    fun bindView(item: SearchBestHeaderViewModel) {
        // The colour is set on every bind, so a recycled view always ends with this colour
        // whatever it showed before.
        mTvName.setTextColor(ResourceUtils.getColor(R.color.a0q))
        mTvName.text = item.title
    }
}
