/*
 * A SwipeRefreshLayout that does not intercept a move until the finger has gone down by at least
 * touchSlop pixels from where it touched. Past that point, SwipeRefreshLayout decides as usual.
 */
package com.lorrenia.framework.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lorrenia.quasato.framework.R

class CompatSwipeRefreshLayout
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : SwipeRefreshLayout(context, attrs) {

    // Defaults to the system's scaled touch slop unless the touchSlop attribute sets it. It can
    // also be changed at runtime.
    var touchSlop: Int = 0

    // Set on every ACTION_DOWN and measured against on each later move.
    private var initialY: Float = 0f

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CompatSwipeRefreshLayout, 0, 0)
        touchSlop = a.getDimensionPixelSize(R.styleable.CompatSwipeRefreshLayout_touchSlop, ViewConfiguration.get(context).scaledTouchSlop)
        a.recycle()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Moves that haven't gone down by at least touchSlop are never intercepted
        when(ev.action) {
            MotionEvent.ACTION_DOWN -> initialY = ev.y
            // Example: with touchSlop 16 and a touch at y 100, a move to y 110 gives 10 and is not
            // intercepted, while a move to y 120 gives 20 and goes to super. Upward moves are
            // negative, so they are never intercepted here.
            MotionEvent.ACTION_MOVE -> if (ev.y - initialY < touchSlop) {
                return false
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
