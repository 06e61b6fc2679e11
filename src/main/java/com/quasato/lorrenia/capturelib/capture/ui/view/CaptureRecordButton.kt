package com.quasato.lorrenia.capturelib.capture.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * The round shutter button of the capture page.
 *
 * Button mode: 0 = hold to record (a long press records until released, a tap takes a photo),
 * 1 = tap to record (taps toggle recording), 2 = photo only.
 * Status: 1 = idle or paused, 2 = recording (or taking a photo in mode 2), 3 = finished.
 */
class CaptureRecordButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface RecordButtonListener {
        /** Called once the listener is set, so the owner can pick the button mode. */
        fun onInit()

        fun onClick()

        /** A long press began (only reported in mode 0 or 1; the owner decides what it means). */
        fun onHoldStart()

        fun onHoldEnd()
    }

    private var listener: RecordButtonListener? = null
    private var btnMode = 0
    private var status = 1
    private var holding = false
    private var pressedDown = false

    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
    }
    private val corePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val coreRect = RectF()

    private val holdRunnable = Runnable {
        if (pressedDown) {
            holding = true
            listener?.onHoldStart()
        }
    }

    fun setListener(l: RecordButtonListener?) {
        listener = l
        l?.onInit()
    }

    fun setMode(mode: Int) {
        btnMode = mode
        status = 1
        invalidate()
    }

    fun getBtnMode(): Int = btnMode

    fun getStatus(): Int = status

    fun changeStatus(newStatus: Int) {
        status = newStatus
        invalidate()
        if (btnMode == 2 && newStatus == 2) {
            // A photo is a single shot: the pressed look is dropped again shortly after.
            postDelayed({ changeStatus(1) }, 300)
        }
    }

    /** Shows the recording state when recording starts without a touch (after a count down). */
    fun start() {
        changeStatus(2)
    }

    /** Set by the owner once the engine really started (2) or stopped (1) recording. */
    fun setRecordState(state: Int) {
        changeStatus(state)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return false
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                pressedDown = true
                holding = false
                if (isLongClickable && btnMode != 2) {
                    postDelayed(holdRunnable, ViewConfiguration.getLongPressTimeout().toLong())
                }
                isPressed = true
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                removeCallbacks(holdRunnable)
                pressedDown = false
                isPressed = false
                if (holding) {
                    holding = false
                    listener?.onHoldEnd()
                } else {
                    performClick()
                    listener?.onClick()
                }
                invalidate()
            }
            MotionEvent.ACTION_CANCEL -> {
                removeCallbacks(holdRunnable)
                pressedDown = false
                isPressed = false
                if (holding) {
                    holding = false
                    listener?.onHoldEnd()
                }
                invalidate()
            }
        }
        return true
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(holdRunnable)
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val radius = Math.min(width, height) / 2f
        val stroke = radius * 0.12f
        ringPaint.strokeWidth = stroke
        canvas.drawCircle(cx, cy, radius - stroke / 2f, ringPaint)

        val recording = status == 2 || holding
        corePaint.color = if (btnMode == 2) Color.WHITE else RECORD_RED
        if (recording && btnMode != 2) {
            // Recording shows a small rounded square inside the ring.
            val half = radius * 0.35f
            coreRect.set(cx - half, cy - half, cx + half, cy + half)
            canvas.drawRoundRect(coreRect, half * 0.3f, half * 0.3f, corePaint)
        } else {
            val scale = if (isPressed) 0.62f else 0.72f
            canvas.drawCircle(cx, cy, radius * scale, corePaint)
        }
    }

    private companion object {
        const val RECORD_RED = 0xFFFF3B5C.toInt()
    }
}
