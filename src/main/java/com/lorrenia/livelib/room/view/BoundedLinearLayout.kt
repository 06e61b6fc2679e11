/*
 * Caps a LinearLayout's width. Once setMaxWidth sets a positive bound, onMeasure measures again at
 * that exact width whenever the natural width is larger.
 */
package com.lorrenia.livelib.room.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class BoundedLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    private var maxWidth = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Zero or less means no cap. A natural width of 500 with a max of 300 is measured again at
        // exactly 300, while widths at or below the cap are kept.
        if (maxWidth > 0) {
            val width = measuredWidth
            val height = MeasureSpec.getSize(heightMeasureSpec)
            if (width > maxWidth) {
                super.onMeasure(
                    MeasureSpec.makeMeasureSpec(
                        maxWidth,
                        MeasureSpec.EXACTLY
                    ), heightMeasureSpec
                )
            }
        }
    }

    fun setMaxWidth(max: Int) {
        maxWidth = max
        requestLayout()
    }
}
