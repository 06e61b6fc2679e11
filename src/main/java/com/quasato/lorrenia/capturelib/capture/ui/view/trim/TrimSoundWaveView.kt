/*
 * Trim control that combines a SoundWaveView, start and total time labels, and a draggable seek
 * handle. Dragging the handle shifts the wave view's selection, moves the handle by the pixels the
 * wave view actually accepted, recomputes start and end times as duration × selection fraction,
 * and reports them to trimListener. A pre-draw listener centres the handle over the selection
 * midpoint once after each size change or setTime, guarded by isAdjustSeekBar. setTime must be
 * given a positive duration before the times mean anything.
 */
package com.quasato.lorrenia.capturelib.capture.ui.view.trim

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.media.MediaUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.date.toDisplayTime
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.framework.utils.view.setLeftMargin
import com.lorrenia.framework.utils.view.setRightMargin

class TrimSoundWaveView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(ctx, attrs, defStyle) {
    val tvCurrentTime: TextView by ViewFinder.bindView(this, R.id.tv_current_time)
    val soundView: SoundWaveView by ViewFinder.bindView(this, R.id.sound_view)
    val tvTotalTime: TextView by ViewFinder.bindView(this, R.id.tv_total_time)
    val ivSeek: ImageView by ViewFinder.bindView(this, R.id.iv_seek)
    private var durationTime: Long = 0
    /**
     * True once the handle has been placed by margin; cleared on resize and setTime so the next
     * pre-draw places it again.
     */
    private var isAdjustSeekBar = false
    var startTime = 0L
        private set
    var endTime = 0L
        private set
    var trimListener: TrimListener? = null
    private val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            adjustSeekPosition()
            return true
        }
    }

    init {
        LayoutInflater.from(ctx).inflate(R.layout.layout_trim_sound_wave_view, this, true)
        init()
    }

    private fun adjustSeekPosition() {
        if (isAdjustSeekBar) return
        val ivWidth = ivSeek.measuredWidth
        // Waits until the handle and wave view are measured. A wave view at left 0 is also
        // skipped.
        if (ivWidth <= 0 || soundView.left <= 0 || soundView.measuredWidth <= 0) return
        isAdjustSeekBar = true
        // The margin now holds the position, so drag translation from before is dropped. Example:
        // left 40, middle 300, handle 20 wide gives margin 330.
        ivSeek.translationX = 0f
        val left = soundView.left + soundView.middleWidth - ivWidth / 2
        if (ResourceUtils.isRtl()) {
            ivSeek.setRightMargin(left)
        } else {
            ivSeek.setLeftMargin(left)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun init() {
        viewTreeObserver.addOnPreDrawListener(preDrawListener)
        ivSeek.setOnTouchListener(object : OnTouchListener {
            private var lastRawX = 0f
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        trimListener?.onTrimStarted()
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // In RTL the drag is negated before scrolling, and scrollByPixels negates
                        // its result again, so the handle follows the finger by exactly the
                        // clamped amount.
                        val moveX = event.rawX - lastRawX
                        var temp = if (ResourceUtils.isRtl()) -moveX else moveX
                        temp = soundView.scrollByPixels(temp)
                        ivSeek.translationX = ivSeek.translationX + temp
                        updateShowTime()
                        trimListener?.onTrimChanged(startTime, endTime)
                        lastRawX = event.rawX
                        // lastRawX must be updated before this early return; ACTION_DOWN gets it
                        // from the update after the when.
                        return true
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        updateShowTime()
                        trimListener?.onTrimFinished(startTime, endTime)
                    }
                    else -> {
                    }
                }
                lastRawX = event.rawX
                return true
            }
        })
    }

    private fun updateShowTime() {
        // Times are truncated; duration 10000 ms with start 0.25 gives 2500.
        startTime = (durationTime * soundView.startPercent).toLong()
        endTime = (durationTime * soundView.endPercent).toLong()
        tvCurrentTime.text = MediaUtils.formatDuration(startTime.toDisplayTime())
        tvTotalTime.text = MediaUtils.formatDuration(durationTime.toDisplayTime())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        isAdjustSeekBar = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing first prevents a second registration, since init already added the listener.
        viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        viewTreeObserver.addOnPreDrawListener(preDrawListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        super.onDetachedFromWindow()
    }

    fun setTime(startTime: Long, endTime: Long, durationTime: Long) {
        if (durationTime <= 0L) return
        this.durationTime = durationTime
        // Example: 2000, 5000 of 10000 gives 0.2 to 0.5. The listener then gets the given times,
        // not the truncated recomputed ones.
        soundView.setPercentRange(startTime / durationTime.toFloat(), endTime / durationTime.toFloat())
        updateShowTime()
        isAdjustSeekBar = false
        trimListener?.onTrimFinished(startTime, endTime)
    }

    /**
     * onTrimStarted fires on touch down, onTrimChanged on each move, and onTrimFinished on up or
     * cancel and after setTime.
     */
    interface TrimListener {
        fun onTrimStarted()
        fun onTrimChanged(startTime: Long, endTime: Long)
        fun onTrimFinished(startTime: Long, endTime: Long)
    }
}
