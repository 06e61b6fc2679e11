/*
 * Spaces items in a horizontal list. Each inner edge gets half the padding, so two neighbours
 * together leave one full padding between them. The first and last items get a full padding on
 * their outer edge, and the sides are mirrored for right-to-left layouts.
 */
package com.lorrenia.quasato.trend.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.ResourceUtils

class PYMKItemDecoration(val itemPadding: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position, such as one being removed, keeps the zero offsets set
        // by super.
        if (position == RecyclerView.NO_POSITION) return
        val count = state.itemCount
        if (ResourceUtils.isRtl()) rtlDecorationRect(outRect, position, count, itemPadding)
        else normalDecorationRect(outRect, position, count, itemPadding)
    }

    private fun normalDecorationRect(outRect: Rect, position: Int, count: Int, padding: Int) {
        when {
            position == 0 -> outRect.set(padding, 0, padding / 2, 0)
            // The count check stops an empty state from matching position -1. A single item
            // matches only the first branch.
            count > 0 && position == count - 1 -> outRect.set(padding / 2, 0, padding, 0)
            else -> outRect.set(padding / 2, 0, padding / 2, 0)
        }
    }

    private fun rtlDecorationRect(outRect: Rect, position: Int, count: Int, padding: Int) {
        when {
            position == 0 -> outRect.set(padding / 2, 0, padding, 0)
            count > 0 && position == count - 1 -> outRect.set(padding, 0, padding / 2, 0)
            else -> outRect.set(padding / 2, 0, padding / 2, 0)
        }
    }
}
