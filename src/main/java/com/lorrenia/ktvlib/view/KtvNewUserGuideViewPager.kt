/*
 * Resizes the pager's height to fit a given page. The page is measured at the pager's width with
 * unbounded height, and the pager's layout height is set to the result. The first page sets the
 * height at once; later pages animate from the current height over 300 ms.
 */
package com.lorrenia.ktvlib.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.lorrenia.common.view.rtlviewpager.CompatibleRtlViewPager

class KtvNewUserGuideViewPager(context: Context, attrs: AttributeSet?) : CompatibleRtlViewPager(context, attrs) {
    companion object {
        private const val CHANGE_SIZE_ANIM_DURATION = 300L
    }

    /**
     * Reassigning the params requests a new layout at the new height.
     */
    private fun setLayoutHeight(newHeight: Int) {
        val layoutParams = layoutParams
        layoutParams.height = newHeight
        setLayoutParams(layoutParams)
    }

    private var currentChildView: View? = null
    private var changeSizeAnim: ValueAnimator? = null

    fun measureChildView(childView: View) {
        // Passing the same child again does nothing, so repeated calls don't restart the
        // animation.
        if (currentChildView == childView) {
            return
        }
        val isFirstMeasure = currentChildView == null
        currentChildView = childView
        // Ends any running resize, applying its final height, before a new animation replaces it.
        if (changeSizeAnim != null && changeSizeAnim!!.isRunning) {
            changeSizeAnim!!.end()
        }
        val width = measuredWidth
        // The animation starts from the last measured height.
        val oldHeight = measuredHeight
        childView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val newHeight = childView.measuredHeight
        if (isFirstMeasure) {
            setLayoutHeight(newHeight)
        } else {
            changeSizeAnim = ValueAnimator.ofInt(oldHeight, newHeight)
            val valueAnimator = changeSizeAnim
            valueAnimator?.addUpdateListener { animation ->
                val animatedHeight = animation.animatedValue as Int
                setLayoutHeight(animatedHeight)
            }
            changeSizeAnim?.duration = CHANGE_SIZE_ANIM_DURATION
            changeSizeAnim?.start()
        }
    }
}
