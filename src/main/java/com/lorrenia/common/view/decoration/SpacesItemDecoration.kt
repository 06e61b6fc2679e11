/*
 * Item decoration that gives every RecyclerView child the same four-sided offset, or only the
 * first child a bottom offset, and can copy that offset onto the RecyclerView as padding.
 * getItemOffsets decides which children get space and setDecorationSpace applies it.
 */
package com.lorrenia.common.view.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 控制RecyclerView子View的间隔
 */
open class SpacesItemDecoration : RecyclerView.ItemDecoration {

    private var top = 0
    private var bottom = 0
    private var left = 0
    private var right = 0

    private var isOnlyFirst = false

    /**
     * 是否需要设置padding
     */
    var canAddPadding = true

    constructor(space: Int) {
        // Half the space per side: space 10 gives 5, so neighbours meet with a gap of 10 and, with
        // padding on, the edges get 5 + 5 as well; odd values round down, so 7 gives 3.
        this.top = space / 2
        this.bottom = space / 2
        this.left = space / 2
        this.right = space / 2
    }

    constructor(left: Int, top: Int, right: Int, bottom: Int) {
        this.top = top
        this.bottom = bottom
        this.left = left
        this.right = right
    }

    /**
     * Only a bottom offset of the full space; with isOnlyFirst true it reaches position 0 alone.
     */
    constructor(space: Int, isOnlyFirst: Boolean) {
        this.top = 0
        this.bottom = space
        this.left = 0
        this.right = 0
        this.isOnlyFirst = isOnlyFirst
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildLayoutPosition(view)
        if (isOnlyFirst) { // 为第一个设置间距
            if (position == 0) {
                setDecorationSpace(parent, outRect)
            }
        } else {
            setDecorationSpace(parent, outRect)
        }
    }

    protected fun setDecorationSpace(parent: RecyclerView, outRect: Rect) {
        if (canAddPadding)
            // Runs on every offset request and resets the parent's padding to the same values;
            // clipToPadding false lets children scroll through that padding.
            parent.setPadding(left, top, right, bottom)
        parent.clipToPadding = false
        outRect.top = top
        outRect.bottom = bottom
        outRect.left = left
        outRect.right = right
    }
}
