/*
 * Shows a horizontal row of ImageView dots, one per banner page, with one dot using the current
 * drawable and the rest using the other drawable. Both drawables come from XML attributes at
 * construction, with built-in defaults. setCircleCount rebuilds the dots and highlights the first
 * one, and setActivePos then repaints every dot.
 */
package com.lorrenia.quasato.general.view.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.general.R

class CircleIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private var circleCount = 0
    var mCurrentCircle = R.drawable.banner_current_bg
    var mOtherCircle = R.drawable.banner_circle_bg

    init {
        initOrientation()
        loadAttributes(context, attrs)
    }

    private fun initOrientation() {
        orientation = HORIZONTAL
    }

    private fun loadAttributes(context: Context, attrs: AttributeSet?) { // 获取自定义view属性
        val styleAttrs = context.obtainStyledAttributes(attrs, R.styleable.CircleIndicator)
        mCurrentCircle = styleAttrs.getResourceId(R.styleable.CircleIndicator_circle_current, R.drawable.banner_current_bg)
        mOtherCircle = styleAttrs.getResourceId(R.styleable.CircleIndicator_circle_other, R.drawable.banner_circle_bg)
        styleAttrs.recycle()
    }

    fun setActivePos(pos: Int) {
        // Positions outside 0 until circleCount are ignored: with 3 dots, pos 3 or -1 changes
        // nothing. Each child is cast to ImageView, as setCircleCount adds them.
        if (pos in 0..(circleCount - 1)) {
            for (i in 0 until childCount) {
                val iv = getChildAt(i) as ImageView
                if (i == pos) {
                    iv.setImageResource(mCurrentCircle)
                } else {
                    iv.setImageResource(mOtherCircle)
                }
            }
        }
    }

    fun setCircleCount(count: Int) {
        // An unchanged count keeps the current highlight, and a negative count is ignored.
        if (count != circleCount) {
            if (count >= 0) {
                circleCount = count
                // With zero dots the row takes no layout space.
                visibility = if (count == 0) View.GONE else View.VISIBLE
                removeAllViews()
                ResourceUtils.dpToPx(6)
                val margin = ResourceUtils.dpToPx(6)
                for (i in 0 until count) {
                    val iv = ImageView(context)
                    val params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // Only dots after the first get the start margin, so 3 dots have two 6dp gaps
                    // and no leading gap.
                    if (i != 0) {
                        params.marginStart = margin
                    }
                    iv.layoutParams = params
                    addView(iv)
                }
                // A rebuilt row always starts on the first dot. With count 0 the range check makes
                // this do nothing.
                setActivePos(0)
            }
        }
    }
}
