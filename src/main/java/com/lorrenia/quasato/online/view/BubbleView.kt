package com.lorrenia.quasato.online.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import com.lorrenia.framework.utils.ResourceUtils

/**
 * Shows short-lived bubbles over a PK bar (who just added points): each bubble appears at the
 * start or the end edge, floats up and fades out.
 */
class BubbleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * One bubble: its text, background colour and the side it comes from.
     */
    class Bubble(val content: CharSequence, @ColorInt val color: Int, val isStart: Boolean)

    init {
        clipChildren = false
    }

    fun addBubble(bubble: Bubble) {
        val textView = TextView(context)
        textView.text = bubble.content
        textView.textSize = 11f
        textView.setTextColor(Color.WHITE)
        val padding = ResourceUtils.dpToPx(6)
        textView.setPadding(padding, padding / 3, padding, padding / 3)
        textView.background = GradientDrawable().apply {
            setColor(bubble.color)
            cornerRadius = ResourceUtils.dpToPx(10).toFloat()
        }
        val gravity = (if (bubble.isStart) Gravity.START else Gravity.END) or Gravity.BOTTOM
        addView(textView, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity))
        textView.animate()
            .translationY(-ResourceUtils.dpToPx(24).toFloat())
            .alpha(0f)
            .setStartDelay(600)
            .setDuration(900)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    removeView(textView)
                }
            })
            .start()
    }
}
