package com.lorrenia.common.view.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws [divider] between the items of a RecyclerView. [orientation] follows RecyclerView's
 * constants: 1 (VERTICAL) puts the divider under each item, 0 (HORIZONTAL) to the right of each
 * item. Each item is offset by the divider's intrinsic height (or width), so the divider never
 * overlaps an item. The divider after the last item is drawn unless [showLastDevider] turns it off.
 */
class DividerItemDecoration(private val orientation: Int, private val divider: Drawable?) : RecyclerView.ItemDecoration() {

    private val bounds = Rect()
    private var showLast = true

    /** Whether the last item also gets a divider after it (true by default). */
    fun showLastDevider(show: Boolean) {
        showLast = show
    }

    private fun isVertical() = orientation == RecyclerView.VERTICAL

    private fun hasDividerAfter(parent: RecyclerView, view: View, state: RecyclerView.State): Boolean {
        if (showLast) return true
        val position = parent.getChildAdapterPosition(view)
        return position != RecyclerView.NO_POSITION && position < state.itemCount - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider
        if (d == null || !hasDividerAfter(parent, view, state)) {
            outRect.set(0, 0, 0, 0)
            return
        }
        if (isVertical()) outRect.set(0, 0, 0, d.intrinsicHeight) else outRect.set(0, 0, d.intrinsicWidth, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider ?: return
        if (parent.layoutManager == null) return
        c.save()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDividerAfter(parent, child, state)) continue
            parent.getDecoratedBoundsWithMargins(child, bounds)
            if (isVertical()) {
                val bottom = bounds.bottom + Math.round(child.translationY)
                d.setBounds(parent.paddingLeft, bottom - d.intrinsicHeight, parent.width - parent.paddingRight, bottom)
            } else {
                val right = bounds.right + Math.round(child.translationX)
                d.setBounds(right - d.intrinsicWidth, parent.paddingTop, right, parent.height - parent.paddingBottom)
            }
            d.draw(c)
        }
        c.restore()
    }
}
