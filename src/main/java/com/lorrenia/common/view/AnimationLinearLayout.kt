/*
 * A LinearLayout that plays a press-down animation when a touch starts and a press-up animation
 * when the touch lifts or is cancelled. The event is still passed to LinearLayout, so click
 * handling works as usual.
 */
package com.lorrenia.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import com.lorrenia.common.R

class AnimationLinearLayout : LinearLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle)


    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> startAnimation(AnimationUtils.loadAnimation(context, R.anim.view_press_down))

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> startAnimation(AnimationUtils.loadAnimation(context, R.anim.view_press_up))
        }
        return super.onTouchEvent(event)
    }
}
