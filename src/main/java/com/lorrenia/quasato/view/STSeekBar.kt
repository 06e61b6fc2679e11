/*
 * A SeekBar with a fixed progress drawable that also paints a white rectangle at a separate
 * indicator progress and draws the thumb again on top of it. updateIndicatorRect turns
 * indicatorProgress, max and the measured width into that rectangle; it reruns on size changes,
 * max changes and new indicator values. Unless progress is made clickable, only a drag that starts
 * on the thumb changes progress. In right-to-left layouts the indicator position is mirrored, and
 * on the listed device models with certain saved locales the whole view is also rotated 180
 * degrees.
 */
package com.lorrenia.quasato.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.SeekBar
import com.horadrim.android.sargam.R
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ResourceUtils

/**
 * Custom seek bar for [android.widget.SeekBar] behaviors in re-arranging with fixed progress bar
 * [android.graphics.drawable.Drawable] and a rectangle indicator mark at specific progress.
 */
@SuppressLint("AppCompatCustomView")
class STSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    SeekBar(context, attrs, defStyleAttr) {
    /**
     * False by default, so taps on the track are ignored.
     */
    private var progressClickable = false
    /**
     * Decided on ACTION_DOWN and kept for the rest of that gesture.
     */
    private var touchOnThumb = false
    private var indicatorProgress = 0

    /**
     * Compared with Build.MODEL to pick the devices that get the extra 180-degree rotation in
     * right-to-left layouts.
     */
    private val modelSamsungG900F = "SM-G900F"
    private val modelAlpAl00 = "ALP-AL00"
    private val modelJmmAl10 = "JMM-AL10"
    private val modelKntAl20 = "KNT-AL20"
    private val modelKntAl10 = "KNT-AL10"
    private val modelHuaweiRio = "HUAWEI RIO-TL00"
    private val modelHmaAl00 = "HMA-AL00"

    private var indicatorPaint = Paint()

    // Nullable because the super constructor may call setMax() before this is initialized
    private val indicatorRect: Rect? = Rect()

    init {
        indicatorPaint.color = Color.WHITE
        setProgressDrawable(resources.getDrawable(R.drawable.ah4))
    }

    fun setIndicatorProgress(value: Int) {
        indicatorProgress = value
        updateIndicatorRect()
    }

    fun getIndicatorProgress(): Int {
        return indicatorProgress
    }

    private fun updateIndicatorRect() {
        val progress: Int
        progress = if (ResourceUtils.isRtl()) {
            if (shouldFlipForLocale()) {
                rotation = 180f
            }
            // Example: max 100, indicatorProgress 25, width 420 and paddings of 10 give a 400px
            // track, so the offset is 100 left-to-right and 300 right-to-left. Before measurement
            // the width is 0, so the offset is 0 until onSizeChanged reruns this.
            Math.round((1 - indicatorProgress.toFloat() / max) * (measuredWidth - paddingStart - paddingEnd))
        } else {
            Math.round(indicatorProgress.toFloat() / max * (measuredWidth - paddingStart - paddingEnd))
        }
        val indicatorSize = resources.getDimensionPixelOffset(R.dimen.l3)
        // Centers a rectangle indicatorSize wide on paddingStart plus the offset.
        val left = paddingStart + progress - indicatorSize / 2
        val right = left + indicatorSize
        // With a thumb the mark is a square centered vertically; without one it spans the full
        // view height.
        if (thumb != null) {
            val y = (measuredHeight - indicatorSize) / 2
            indicatorRect?.set(left, y, right, y + indicatorSize)
        } else {
            indicatorRect?.set(left, 0, right, height)
        }
    }

    private fun drawIndicator(canvas: Canvas) {
        // An indicatorProgress of 0 or less draws nothing.
        if (indicatorRect != null && indicatorProgress > 0) {
            canvas.drawRect(indicatorRect, indicatorPaint)
        }
    }

    private fun drawThumb(canvas: Canvas) {
        if (thumb != null) {
            val count = canvas.save()
            // Uses the same offset SeekBar applies to its own thumb, so this copy lands on the
            // original but above the indicator.
            canvas.translate((paddingLeft - thumbOffset).toFloat(), paddingTop.toFloat())
            thumb.draw(canvas)
            canvas.restoreToCount(count)
        }
    }

    private val isSamsungG900F: Boolean
        get() {
            return Build.MODEL == modelSamsungG900F
        }

    private val isRtlFlipModel: Boolean
        get() {
            return Build.MODEL == modelAlpAl00 || Build.MODEL == modelJmmAl10 ||
                    Build.MODEL == modelKntAl20 || Build.MODEL == modelHuaweiRio ||
                    Build.MODEL == modelHmaAl00 || Build.MODEL == modelKntAl10
        }

    private fun shouldFlipForLocale(): Boolean {

        // The G900F flips for ur-PK and ar-SA, the other listed models only for ur-PK, and any
        // other device never flips.
        if (isSamsungG900F) {
            if (AppPreferences.getLanguage() == "ur" && AppPreferences.getCountry() == "PK") {
                return true
            } else if (AppPreferences.getLanguage() == "ar" && AppPreferences.getCountry() == "SA") {
                return true
            }
        }

        // Determine whether it is necessary to use mirror flip for the native RTL.
        if (isRtlFlipModel) {
            if (AppPreferences.getLanguage() == "ur" && AppPreferences.getCountry() == "PK") {
                return true
            }
        }
        return false
    }

    private fun isTouchOnThumb(motionEvent: MotionEvent): Boolean {
        if (thumb != null) {
            val thumbRect: Rect = Rect(thumb.bounds)
            // Thumb bounds are relative to the padded area, so they are shifted horizontally as in
            // drawThumb; they are not shifted vertically.
            thumbRect.offset(paddingLeft - thumbOffset, 0)
            return thumbRect.contains(motionEvent.getX().toInt(), motionEvent.getY().toInt())
        }
        return false
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        // The indicator is drawn before the thumb so the thumb covers it where they overlap.
        drawIndicator(canvas)
        drawThumb(canvas)
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateIndicatorRect()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isEnabled && thumb != null) {
            // Clickable progress hands every event to the default SeekBar handling, including taps
            // that jump the progress.
            if (progressClickable) {
                return super.onTouchEvent(event)
            } else {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // Keeps the parent, for example a scrolling container, from taking over the
                    // gesture.
                    parent.requestDisallowInterceptTouchEvent(true)
                    touchOnThumb = isTouchOnThumb(event)
                }
                if (touchOnThumb) {
                    super.onTouchEvent(event)
                }
                // Returns true even for touches off the thumb, so the whole gesture is consumed
                // and the progress does not jump.
                return true
            }
        } else {
            // Disabled or thumbless bars fall back to SeekBar's own handling.
            return super.onTouchEvent(event)
        }
    }

    fun setClickableProgress(clickableProgress: Boolean) {
        progressClickable = clickableProgress
    }

    override fun setMax(max: Int) {
        super.setMax(max)
        // max is the divisor for the indicator offset, so the rectangle is recomputed.
        updateIndicatorRect()
    }
}
