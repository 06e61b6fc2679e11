/*
 * Shows a "+ n" increment on a TextView and slides it using the check_in_increase animation.
 */
package com.lorrenia.quasato.user.checkIn

import android.graphics.Rect
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.lorrenia.quasato.user.R

/**
 * 实现签到增量的动画
 */
internal class CheckInTextAnimator {

    companion object {

        private val rect = Rect()

        fun playIncrementAnimation(textView: TextView, increaseNum: Int) {
            // Zero or negative increments do nothing, leaving the view's text and visibility
            // unchanged.
            if (increaseNum > 0) {
                textView.text = "+ $increaseNum"
                textView.visibility = View.VISIBLE
                val slideUpAnimation = AnimationUtils.loadAnimation(textView.context, R.anim.check_in_increase)
                // fillAfter keeps the view at the animation's final state instead of snapping back
                // to where it started.
                slideUpAnimation.fillAfter = true
                textView.startAnimation(slideUpAnimation)
            }
        }

    }

}
