/*
 * RelativeLayout that first offers each event reaching onTouchEvent to onTouchObserver. If the
 * observer returns true, the event is consumed and the normal RelativeLayout handling is skipped.
 * If it returns false or no observer is set, handling falls through to super.
 */
package com.lorrenia.chatlib.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 通过给予onTouchListener回调，在返回true时，onTouchEvent不启用，以达到某些需要增强onTouchEvent的目的
 * 这个类是对 @see android.widget.RelativeLayout 的封装
 *
 */
class OnTouchFixRelativeLayout(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    var onTouchObserver: View.OnTouchListener? = null

    override fun onTouchEvent(event: MotionEvent): Boolean {
        AppMethodBeat.i(140994)
        // Comparing to true also covers a null observer. Events that a child or a regular
        // OnTouchListener already consumed never reach this method.
        if (onTouchObserver?.onTouch(this, event) == true) {
            AppMethodBeat.o(140994)
            return true
        }
        val onTouchEvent = super.onTouchEvent(event)
        AppMethodBeat.o(140994)
        return onTouchEvent
    }
}
