package com.lorrenia.baserecord.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Recording progress bar in sections: the progress runs from 0 to [max] (milliseconds), each
 * finished segment leaves a mark at its end, the minimum duration is marked, and the last section
 * can blink (selected for deletion). Progress beyond the residual percent is drawn as used up.
 */
class SectionProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val backgroundPaint = Paint().apply { color = Color.parseColor("#33FFFFFF") }
    private val progressPaint = Paint().apply { color = Color.parseColor("#FFFF4572") }
    private val twinklePaint = Paint().apply { color = Color.parseColor("#FFFFB300") }
    private val markPaint = Paint().apply { color = Color.WHITE }
    private val minMarkPaint = Paint().apply { color = Color.parseColor("#FFFFEB3B") }

    private var max = 0L
    private var minProgress = 0L
    private var progress = 0L
    private var residualPercent = 1f
    private var lastSectionTwinkle = false
    private var twinkleOn = true
    private val sections = ArrayList<Long>()

    fun setMax(max: Long) {
        this.max = if (max < 0) 0 else max
        invalidate()
    }

    fun getMax(): Long = max

    fun setMinProgress(minProgress: Long) {
        this.minProgress = minProgress
        invalidate()
    }

    fun getProgress(): Long = progress

    fun setProgress(progress: Long) {
        setProgress(progress, false)
    }

    /**
     * Progress is kept within 0..max; animate only redraws at once, as the view has no animation.
     */
    fun setProgress(progress: Long, animate: Boolean) {
        this.progress = progress.coerceIn(0L, if (max > 0) max else progress.coerceAtLeast(0L))
        invalidate()
    }

    /**
     * The end times of the finished segments; the progress moves to the last one.
     */
    fun setProgressList(list: List<Long>?) {
        sections.clear()
        list?.let { sections.addAll(it) }
        progress = sections.lastOrNull() ?: 0L
        invalidate()
    }

    /**
     * Ends a section at [position]; with [updateProgress] the progress moves there too.
     */
    fun addSection(position: Long, updateProgress: Boolean) {
        sections.add(position)
        if (updateProgress) progress = position
        invalidate()
    }

    fun clearSections() {
        sections.clear()
        progress = 0L
        lastSectionTwinkle = false
        invalidate()
    }

    /**
     * Drops the marks past the current progress (after a segment is deleted).
     */
    fun updateSections() {
        sections.removeAll { it > progress }
        invalidate()
    }

    fun setLastSectionTwinkle(twinkle: Boolean) {
        lastSectionTwinkle = twinkle
        twinkleOn = true
        removeCallbacks(twinkleTask)
        if (twinkle) postDelayed(twinkleTask, TWINKLE_INTERVAL)
        invalidate()
    }

    fun isLastSectionTwinkle(): Boolean = lastSectionTwinkle

    /**
     * The share of the bar still free, from 0 to 1.
     */
    fun setResidualProgressPercent(percent: Float) {
        residualPercent = percent.coerceIn(0f, 1f)
        invalidate()
    }

    private val twinkleTask = object : Runnable {
        override fun run() {
            if (!lastSectionTwinkle) return
            twinkleOn = !twinkleOn
            invalidate()
            postDelayed(this, TWINKLE_INTERVAL)
        }
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(twinkleTask)
        super.onDetachedFromWindow()
    }

    private fun xOf(position: Long): Float =
        if (max <= 0) 0f else width * (position.coerceIn(0L, max).toFloat() / max)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val h = height.toFloat()
        canvas.drawRect(0f, 0f, width.toFloat(), h, backgroundPaint)
        val end = xOf(progress)
        val lastStart = if (sections.size >= 2) xOf(sections[sections.size - 2]) else 0f
        if (lastSectionTwinkle && sections.isNotEmpty()) {
            canvas.drawRect(0f, 0f, lastStart, h, progressPaint)
            if (twinkleOn) canvas.drawRect(lastStart, 0f, end, h, twinklePaint)
        } else {
            canvas.drawRect(0f, 0f, end, h, progressPaint)
        }
        val usedUp = width * (1f - residualPercent)
        if (usedUp > end) canvas.drawRect(end, 0f, usedUp, h, progressPaint)
        if (minProgress in 1 until max) {
            val x = xOf(minProgress)
            canvas.drawRect(x, 0f, x + MARK_WIDTH, h, minMarkPaint)
        }
        for (section in sections) {
            val x = xOf(section)
            canvas.drawRect(x - MARK_WIDTH, 0f, x, h, markPaint)
        }
    }

    private companion object {
        const val TWINKLE_INTERVAL = 400L
        const val MARK_WIDTH = 3f
    }
}
