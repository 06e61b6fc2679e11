/*
 * ViewPager whose isNoScroll flag turns off swiping. Both touch handlers then return false, and
 * canScrollHorizontally reports that no scroll is possible. setCurrentItem still changes pages
 * from code either way.
 */
package com.lorrenia.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class NoScrollViewPager : ViewPager {

    var isNoScroll = false

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (isNoScroll) {
            false
        } else {
            super.onInterceptTouchEvent(ev)
        }

    }

    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // performClick runs on every ACTION_UP before the flag is checked, so click listeners fire
        // whether or not scrolling is disabled.
        if (ev.action == MotionEvent.ACTION_UP) {
            performClick()
        }
        // Returning false leaves the gesture unconsumed, so it goes back to the parent.
        return if (isNoScroll) {
            false
        } else {
            super.onTouchEvent(ev)
        }
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    override fun scrollTo(x: Int, y: Int) {
        super.scrollTo(x, y)
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        super.setCurrentItem(item, smoothScroll)
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        return if (isNoScroll) false else super.canScrollHorizontally(direction)
    }
}
