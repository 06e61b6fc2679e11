/*
 * Arranges child views in wrapped rows, placing each visible child after the previous one and
 * starting a new row when the next child would pass the content edge. onMeasure runs the same
 * wrapping arithmetic to size the view and to record whether children were cut off by the row
 * limit, which isOverflow reports. onLayout then places children left to right when gravity is 1,
 * otherwise right to left. Spacing comes from XML attributes read once in the constructor, and
 * maxRow is read by both passes.
 */
package com.lorrenia.framework.view.flow

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.App
import com.lorrenia.quasato.framework.R

open class FlowLayout : ViewGroup {

    companion object {
        /**
         * Both defaults are computed once, when the companion is first used, and are used only
         * when the XML attribute is absent.
         */
        private val defaultHorizontalSpacing = dpToPx(8f)
        private val defaultVerticalSpacing = dpToPx(4f)

        /**
         * Converts using the application's display metrics rather than this view's context; on a
         * density-2 screen, 8dp becomes 16f.
         */
        fun dpToPx(dpValue: Float): Float {
            AppMethodBeat.i(66147)
            val applyDimension = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dpValue,
                App.INSTANCE.resources.displayMetrics
            )
            AppMethodBeat.o(66147)
            return applyDimension
        }
    }

    private var horizontalSpacing: Int = 0
    private var verticalSpacing: Int = 0
    /**
     * Reset at the start of every measure pass and set only when a row past maxRow is reached.
     */
    private var overflow: Boolean = false
    /**
     * Int.MAX_VALUE makes maxRow - 1 safe from overflow and means no practical row limit.
     */
    private var maxRow = Int.MAX_VALUE
    // 1 lays children out left to right, anything else right to left
    private var gravity = 1

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        AppMethodBeat.i(66188)
        AppMethodBeat.o(66188)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        AppMethodBeat.i(66189)
        readAttributes(context, attrs)
        AppMethodBeat.o(66189)
    }

    /**
     * getDimension returns pixels as a Float, and toInt truncates, so 12.7px becomes 12.
     */
    private fun readAttributes(context: Context, attributeSet: AttributeSet?) {
        AppMethodBeat.i(66165)
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.FlowLayout)
        try {
            horizontalSpacing =
                array.getDimension(R.styleable.FlowLayout_horizontalSpacing, defaultHorizontalSpacing).toInt()
            verticalSpacing = array.getDimension(R.styleable.FlowLayout_verticalSpacing, defaultVerticalSpacing).toInt()
        } finally {
            // recycle sits in finally so the TypedArray is released even if reading an attribute
            // throws.
            array.recycle()
            AppMethodBeat.o(66165)
        }
    }

    /**
     * paddingRight is the content's right edge coordinate, not a padding size. With edge 290, left
     * 10, spacing 8 and 100-wide children, the first two children sit at 10 and 118, and the third
     * (226+100 > 290) wraps back to 10.
     */
    private fun layoutLeftToRight(paddingLeft: Int, paddingRight: Int, paddingTop: Int) {
        AppMethodBeat.i(66174)
        val count = childCount
        var x = paddingLeft
        var y = paddingTop
        var row = 0
        var lineHeight = 0

        loop@ for (i in 0 until count) {
            val child: View = getChildAt(i)
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            if (child.visibility != View.GONE) {
                if (x + childWidth > paddingRight) {
                    x = paddingLeft
                    // The new row starts below the tallest child of the finished row.
                    y += lineHeight + verticalSpacing
                    row++
                    lineHeight = childHeight
                } else {
                    lineHeight = Math.max(lineHeight, childHeight)
                }
                child.layout(x, y, x + childWidth, y + childHeight)
                x += childWidth + horizontalSpacing
            } else {
                continue@loop
            }
            // row counts from 0, so this stops once the row index reaches maxRow.
            if (row > maxRow - 1) {
                break@loop
            }
        }
        AppMethodBeat.o(66174)
    }

    /**
     * Mirror of layoutLeftToRight: x is the right edge of the next child, which occupies [x -
     * width, x] and wraps when it would cross the left padding.
     */
    private fun layoutRightToLeft(paddingLeft: Int, paddingRight: Int, paddingTop: Int) {
        AppMethodBeat.i(66176)
        val count = childCount
        var x = paddingRight
        var y = paddingTop
        var row = 0
        var lineHeight = 0

        loop@ for (i in 0 until count) {
            val child: View = getChildAt(i)
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            if (child.visibility != View.GONE) {
                if (x - childWidth < paddingLeft) {
                    x = paddingRight
                    y += lineHeight + verticalSpacing
                    row++
                    lineHeight = childHeight
                } else {
                    lineHeight = Math.max(lineHeight, childHeight)
                }
                child.layout(
                    (x - childWidth),
                    y,
                    x,
                    y + childHeight
                )
                x -= childWidth + horizontalSpacing
            } else {
                continue@loop
            }
            if (row > maxRow - 1) {
                break@loop
            }
        }
        AppMethodBeat.o(66176)
    }

    val isOverflow: Boolean
        get() = overflow

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        AppMethodBeat.i(66171)
        val paddingLeft = paddingLeft
        // Converts the parent-relative bounds to the right content edge in local coordinates:
        // width 300 with right padding 10 gives 290.
        val paddingRight = r - l - paddingRight
        val paddingTop = paddingTop
        when (gravity) {
            1 -> layoutLeftToRight(paddingLeft, paddingRight, paddingTop)
            else -> layoutRightToLeft(paddingLeft, paddingRight, paddingTop)
        }
        AppMethodBeat.o(66171)
    }

    /**
     * Sums child widths per row against the available width, adding each finished row's height
     * plus verticalSpacing to contentHeight; the last row's height is added after the loop.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        AppMethodBeat.i(66169)
        var lineWidth = 0
        var lineHeight = 0
        var row = 0
        var contentHeight = 0
        overflow = false
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Must run first, because the loop reads each child's measuredWidth and measuredHeight.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        val count = childCount
        var i = 0
        while (i < count) {
            val child: View = getChildAt(i)
            var childWidth = child.measuredWidth
            var childHeight = child.measuredHeight
            if (child.visibility != GONE) {
                lineWidth += childWidth
                if (lineWidth > widthSize - paddingLeft - paddingRight) {
                    row++

                    // stop measuring once the row limit is exceeded
                    if (row > maxRow - 1) {
                        // Undoing the increment leaves row as the last row that fits; the line
                        // that would exceed the limit is not counted in the height.
                        row--
                        overflow = true
                        break
                    }
                    contentHeight += lineHeight + verticalSpacing
                } else {
                    // For a child that fits, the row keeps its running width and tallest height so
                    // far, which the two assignments below carry forward.
                    childHeight = Math.max(lineHeight, childHeight)
                    childWidth = lineWidth
                }
                // With 280 available and 100-wide children spaced 8, lineWidth goes 100, 208, then
                // 316 > 280, so the third child starts row 1 with lineWidth 108.
                lineWidth = childWidth + horizontalSpacing
                lineHeight = childHeight
            }
            i++
        }
        val pl = paddingLeft
        val pr = paddingRight
        val pt = paddingTop
        val pb = paddingBottom
        // A single row reports its own width, including one trailing spacing, plus padding; two
        // 100-wide children with padding 10 each give 216 + 20 = 236. Any wrap takes the full
        // widthSize.
        val measureWidth = if (row == 0) lineWidth + pl + pr else widthSize
        val measureHeight = contentHeight + lineHeight + pt + pb
        setMeasuredDimension(
            if (widthMode == MeasureSpec.EXACTLY) widthSize else measureWidth,
            if (heightMode == MeasureSpec.EXACTLY) heightSize else measureHeight
        )
        AppMethodBeat.o(66169)

    }

    /**
     * Read only in onLayout, so a new value applies from the next layout pass.
     */
    fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

    fun setMaxRow(maxRow: Int) {
        // Zero or negative values are ignored and keep the previous limit.
        if (maxRow <= 0) return
        this.maxRow = maxRow
    }

}
