/*
 * Sets the spacing and divider of a search section footer from the model's type constant.
 */
package com.lorrenia.quasato.search.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.bindViewById
import com.lorrenia.quasato.search.model.SearchFooterViewModel

class SearchFooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val mTopWhiteSpace: View by bindViewById(R.id.d8u)
    val mLine: View by bindViewById(R.id.bf4)

    fun onBind(model: SearchFooterViewModel) {
        // Only the top-space type hides the divider line; every other type shows it.
        if (model.type == SearchFooterViewModel.HEAD_TYPE_TOP_SPACE) {
            mLine.visibility = View.GONE
        } else {
            mLine.visibility = View.VISIBLE
        }

        // The user and top-space types hide the white space. For example, top-space hides both
        // views, user hides only the space, and any other type shows both.
        if (model.type == SearchFooterViewModel.HEAD_TYPE_USER || model.type == SearchFooterViewModel.HEAD_TYPE_TOP_SPACE) {
            mTopWhiteSpace.visibility = View.GONE
        } else {
            mTopWhiteSpace.visibility = View.VISIBLE
        }
    }
}
