/*
 * Extends SlidingTabLayout so that on every page selection each tab title's text size animates
 * over 100 ms: the selected tab grows from unselectSize to selectSize, and every other tab shrinks
 * from its current size to unselectSize. Both sizes are in pixels, start from 14sp and 20sp, and
 * the setters only affect animations that start later.
 */
package com.lorrenia.quasato.general.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.flyco.tablayout.SlidingTabLayout
import com.lorrenia.framework.utils.ResourceUtils

/**
 * SlidingScaleTab
 *
 */

class SlidingScaleTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : SlidingTabLayout(context, attrs, defStyleAttr) {

    /**
     * These sizes are pixel values, applied with COMPLEX_UNIT_PX.
     */
    private var unselectSize: Float = ResourceUtils.spToPx(14f)
    private var selectSize: Float = ResourceUtils.spToPx(20f)

    private fun changeTabSelect(tabView: View, isNowSelect: Boolean) {

        tabView as TextView
        // The size is read before the animation starts, so a tab that is shrinking begins from
        // whatever size it had at that moment.
        val startSize = tabView.textSize
        val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(100)
        animator.start()
        animator.addUpdateListener {
            val value = it.animatedValue as Float
            // The selected tab grows from unselectSize to selectSize; every other tab shrinks from
            // its current size.
            if (isNowSelect) {
                (tabView as? TextView)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectSize + Math.abs((selectSize - unselectSize) * value))
            } else {
                (tabView as? TextView)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, startSize - (startSize - unselectSize) * value)

            }
        }
    }

    private fun updateTabSelection(position: Int) {
        // Every tab is animated on each selection; the selected tab always restarts from
        // unselectSize, even if it was already selected.
        for (i in 0 until tabCount) {
            val tabView = getTitleView(i)
            val isSelect = i == position
            changeTabSelect(tabView, isSelect)
        }
    }

    override fun onPageSelected(position: Int) {
        // The superclass runs first, then the text sizes are animated for the new position.
        super.onPageSelected(position)
        updateTabSelection(position)
    }

    fun setSelectSize(selectSize: Float) {
        this.selectSize = selectSize
    }

    fun setUnSelectSize(unselectSize: Float) {
        this.unselectSize = unselectSize
    }
}
