/*
 * The RelativeLayout counterpart of AnimationLinearLayout: press-down animation when a touch
 * starts, press-up animation when it lifts or is cancelled, then normal touch handling.
 */
package com.lorrenia.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import com.lorrenia.common.R

class AnimationRelativeLayout : RelativeLayout{
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
    ) : super(context, attrs, defStyle)

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event matches neither branch, so no animation starts.
        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> startAnimation(AnimationUtils.loadAnimation(context, R.anim.view_press_down))

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> startAnimation(AnimationUtils.loadAnimation(context, R.anim.view_press_up))
        }
        return super.onTouchEvent(event)
    }
}
