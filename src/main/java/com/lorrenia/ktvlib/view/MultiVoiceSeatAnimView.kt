package com.lorrenia.ktvlib.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * Speaking ripple behind a seat avatar: rings grow from the avatar's edge to the view's edge and
 * fade out, one after another, while [startRipple] runs.
 */
class MultiVoiceSeatAnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = RIPPLE_COLOR
    }
    private var progress = 0f
    private var animator: ValueAnimator? = null

    fun isRippleRunning(): Boolean = animator?.isRunning == true

    fun startRipple() {
        if (isRippleRunning()) return
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = DURATION
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun stopRipple() {
        animator?.cancel()
        animator = null
        progress = 0f
        invalidate()
    }

    override fun onDetachedFromWindow() {
        stopRipple()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isRippleRunning()) return
        val cx = width / 2f
        val cy = height / 2f
        val maxRadius = Math.min(cx, cy)
        // The rings start at the avatar, which takes the inner part of the view.
        val minRadius = maxRadius * INNER_RATIO
        for (i in 0 until RING_COUNT) {
            val fraction = (progress + i.toFloat() / RING_COUNT) % 1f
            val radius = minRadius + (maxRadius - minRadius) * fraction
            paint.alpha = ((1f - fraction) * MAX_ALPHA).toInt()
            canvas.drawCircle(cx, cy, radius, paint)
        }
    }

    private companion object {
        const val DURATION = 1500L
        const val RING_COUNT = 2
        const val INNER_RATIO = 0.7f
        const val MAX_ALPHA = 150
        val RIPPLE_COLOR = Color.parseColor("#FFFFFFFF")
    }
}
