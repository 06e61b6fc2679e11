/*
 * Turns a tap on the strip of a neighbouring page, visible beside the current page, into a move to
 * that page. On ACTION_DOWN, dispatchTouchEvent records the touch point. On ACTION_UP, a touch
 * that moved no more than 10 px on either axis counts as a tap. Its screen x then picks the
 * previous or next item; every other touch goes to the normal pager handling.
 */
package com.lorrenia.quasato.general.view.loopviewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.DisplayUtils

class LoopViewPagerWithEdgeClick : LoopViewPager {

    private val screenWidth: Int by lazy {
        DisplayUtils.getScreenWidth()
    }

    private var downX = 0f
    private var downY = 0f

    private val DISTANCE: Float = 10f

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        AppMethodBeat.i(82663)
        AppMethodBeat.o(82663)
    }

    constructor(context: Context) : this(context, null)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        AppMethodBeat.i(82661)
        val layoutParams = layoutParams
        val leftMargin = if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.leftMargin
        } else {
            0
        }

        // With no side margin and no page gap, no neighbour shows, so every event skips the tap
        // tracking.
        if (pageMargin == 0 && leftMargin == 0) {
            val dispatchTouchEvent = super.dispatchTouchEvent(ev)
            AppMethodBeat.o(82661)
            return dispatchTouchEvent
        }

        if (ev.action == MotionEvent.ACTION_DOWN) {
            downX = ev.x
            downY = ev.y
        }

        if (ev.action == MotionEvent.ACTION_UP) {
            val upX = ev.x
            val upY = ev.y
            if (Math.abs(upX - downX) > DISTANCE || Math.abs(upY - downY) > DISTANCE) {
                val dispatchTouchEvent = super.dispatchTouchEvent(ev)
                AppMethodBeat.o(82661)
                return dispatchTouchEvent
            }

            val rawX = ev.rawX
            // Example: screen 1080, leftMargin 100, pageMargin 20 give pageWidth 880. A tap with
            // rawX below 80 goes back one item, and one above 1000 goes forward one.
            val pageWidth = screenWidth - 2 * leftMargin
            if (rawX < screenWidth - leftMargin - pageWidth - pageMargin) {
                // Returning true without calling super keeps this ACTION_UP from the pager.
                setCurrentItem(currentItem - 1)
                AppMethodBeat.o(82661)
                return true
            } else if (rawX > screenWidth - leftMargin + pageMargin) {
                setCurrentItem(currentItem + 1)
                AppMethodBeat.o(82661)
                return true
            }
        }
        val dispatchTouchEvent = super.dispatchTouchEvent(ev)
        AppMethodBeat.o(82661)
        return dispatchTouchEvent
    }
}
