package com.lorrenia.common.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * Small "now playing" indicator: a row of vertical bars that rise and fall while started,
 * hold their height while paused and drop to a low rest height when stopped.
 */
class MusicWaveBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val barCount = 4
    private val phases = floatArrayOf(0f, 0.5f, 0.25f, 0.75f)
    private val restLevel = 0.3f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private var progress = 0f
    private var running = false

    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1000L
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            progress = it.animatedValue as Float
            invalidate()
        }
    }

    fun setBarColor(color: Int) {
        paint.color = color
        invalidate()
    }

    /** Starts (or resumes) the wave. */
    fun start() {
        running = true
        if (animator.isPaused) animator.resume() else if (!animator.isStarted) animator.start()
    }

    /** Freezes the bars at their current height. */
    fun pause() {
        if (animator.isStarted) animator.pause()
        running = false
    }

    /** Stops the wave and returns the bars to their rest height. */
    fun stop() {
        animator.cancel()
        running = false
        progress = 0f
        invalidate()
    }

    fun startWave() = start()
    fun pauseWave() = pause()
    fun stopWave() = stop()
    fun hideWave() {
        stop()
        visibility = GONE
    }

    fun startAnim() = start()
    fun startAnimation() = start()
    fun pauseAnimation() = pause()
    fun stopAnimation() = stop()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        val w = resolveSize((16 * density).toInt(), widthMeasureSpec)
        val h = resolveSize((14 * density).toInt(), heightMeasureSpec)
        setMeasuredDimension(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val contentW = (width - paddingLeft - paddingRight).toFloat()
        val contentH = (height - paddingTop - paddingBottom).toFloat()
        if (contentW <= 0f || contentH <= 0f) return
        val slot = contentW / (barCount * 2 - 1)
        for (i in 0 until barCount) {
            val level = if (progress == 0f && !running) {
                restLevel
            } else {
                val t = (progress + phases[i]) % 1f
                // triangle wave between restLevel and 1
                restLevel + (1f - restLevel) * (if (t < 0.5f) t * 2f else (1f - t) * 2f)
            }
            val left = paddingLeft + i * 2 * slot
            val bottom = paddingTop + contentH
            canvas.drawRect(left, bottom - contentH * level, left + slot, bottom, paint)
        }
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }
}
