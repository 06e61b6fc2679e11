/*
 * A content container that replaces the inherited loading view with a centred STLoadingView inside
 * a full-size FrameLayout with a drawable background. It also lets a caller decide touch
 * interception: a set listener's onTouch result is used for every event, otherwise the parent
 * class decides.
 */
package com.lorrenia.quasato.newdetail.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.common.view.STLoadingView

class DetailContentContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ContentContainer(context, attrs, defStyleAttr) {
    private var interceptTouchListener: View.OnTouchListener? = null

    override fun createLoadingView() {
        AppMethodBeat.i(41810);
        // The wrapper is matched to the container so its background covers the whole area, while
        // the spinner keeps its wrap-content size in the centre.
        loadingView = STLoadingView(context)
            .let {
                val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.gravity = Gravity.CENTER
                FrameLayout(context).apply {
                    addView(it, layoutParams)
                    setBackgroundResource(R.drawable.bet)
                }
            }
        addView(loadingView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        AppMethodBeat.o(41810);

    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        AppMethodBeat.i(41813);
        // If the listener returns true, this container takes the gesture from its children; a null
        // listener falls back to the default behaviour.
        val result = interceptTouchListener?.onTouch(this, ev)
                ?: super.onInterceptTouchEvent(ev)
        AppMethodBeat.o(41813);
        return result
    }

    /**
     * Passing null restores the parent's interception logic.
     */
    fun setOnInterceptTouchListener(onInterceptTouchListener: View.OnTouchListener?) {
        this.interceptTouchListener = onInterceptTouchListener
    }
}
