/*
 * Binds a search section header, with its title in a fixed colour and an optional more label taken
 * from the item's action text.
 */
package com.lorrenia.quasato.search.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindViewById
import com.lorrenia.quasato.search.model.SearchAllHeaderViewModel

class SearchHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val mTvName by bindViewById<TextView>(R.id.dmb)
    val mTvMore by bindViewById<TextView>(R.id.dm0)

    fun bindView(item: SearchAllHeaderViewModel) {
        mTvName.text = item.title
        mTvName.setTextColor(ResourceUtils.getColor(R.color.a12))
        // A null or empty action hides the more label. Visibility is set in both branches, so a
        // recycled row cannot keep a more label from an earlier item.
        if (item.action.isNullOrEmpty()) {
            mTvMore.visibility = View.GONE
        } else {
            mTvMore.text = item.action
            mTvMore.visibility = View.VISIBLE
        }
    }
}
