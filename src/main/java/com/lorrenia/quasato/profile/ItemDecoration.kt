/*
 * Adds spacing to a grid RecyclerView: a top gap above the first item and horizontal offsets that
 * share a divider width across the columns. Offsets apply only to items whose span size is 1, and
 * the side each column's offset goes on is mirrored in right-to-left layouts. onDraw paints a
 * coloured strip across the top of the parent, up to spaceTop.
 */
package com.lorrenia.quasato.profile

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils

/**
 * Without a lookup, only the first item's top gap is applied; spanCount defaults to 3.
 */
class ItemDecoration @JvmOverloads constructor(context: Context, private val lookup: GridLayoutManager.SpanSizeLookup? = null, private val spanCount: Int = 3) : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {

    var spaceTop = context.resources.getDimension(R.dimen.nm)

    var spaceDivider = context.resources.getDimension(R.dimen.jq)

    private val paint = Paint().apply {
        color = context.resources.getColor(R.color.ag)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: androidx.recyclerview.widget.RecyclerView, state: androidx.recyclerview.widget.RecyclerView.State) {
        val position = parent.getChildLayoutPosition(view)
        if (position == 0) {
            outRect.top = spaceTop.toInt()
        }
        // Column index is position - 2, so position 1 gives -1, whose Kotlin remainder is negative
        // and matches no branch, leaving its offsets at zero.
        if (position > 0 && lookup != null && lookup.getSpanSize(position) == 1) {
            val index = position - 2
            if (ResourceUtils.isRtl()) {
                rtlDecorationRect(index, outRect)
            } else {
                normalDecorationRect(index, outRect)
            }
        }
    }


    override fun onDraw(canvas: Canvas, parent: androidx.recyclerview.widget.RecyclerView, state: androidx.recyclerview.widget.RecyclerView.State) {
        if (Math.abs(parent.scaleY) < spaceTop) {
            canvas.drawRect(parent.left.toFloat(), parent.top.toFloat(), parent.right.toFloat(), spaceTop, paint)
        }
    }

    /**
     * Each column gets a total offset of 2 * spaceDivider / spanCount. With spanCount 3 and a
     * divider of 30: column 0 gets right 20, column 1 gets 10 on each side, column 2 gets left 20.
     * Each gap between items is then 30, and all items keep the same width. Only remainders 0 to 2
     * are handled, so with more columns the others get no offset.
     */
    private fun normalDecorationRect(position: Int, outRect: Rect) {
        when {
            position % spanCount == 0 -> {
                outRect.right = (2 * spaceDivider / spanCount).toInt()
            }
            position % spanCount == 1 -> {
                outRect.right = (spaceDivider / spanCount).toInt()
                outRect.left = (spaceDivider / spanCount).toInt()
            }
            position % spanCount == 2 -> {
                outRect.left = (2 * spaceDivider / spanCount).toInt()
            }
        }
    }

    /**
     * Mirror of normalDecorationRect: the outer columns swap sides so the first column's offset
     * faces its neighbour in a right-to-left layout.
     */
    private fun rtlDecorationRect(position: Int, outRect: Rect) {
        when {
            position % spanCount == 0 -> {
                outRect.left = (2 * spaceDivider / spanCount).toInt()
            }
            position % spanCount == 1 -> {
                outRect.right = (spaceDivider / spanCount).toInt()
                outRect.left = (spaceDivider / spanCount).toInt()
            }
            position % spanCount == 2 -> {
                outRect.right = (2 * spaceDivider / spanCount).toInt()
            }
        }
    }
}
