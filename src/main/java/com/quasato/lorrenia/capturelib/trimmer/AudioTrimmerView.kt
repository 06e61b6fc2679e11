/*
 * Turns the pixel positions of a two-thumb range seek bar, laid over a horizontally scrolling
 * waveform, into a start and end time in milliseconds. Thumb drags and waveform scrolls both
 * rewrite startTime and endTime, refresh the highlighted fraction of the waveform and notify
 * OnTimeChangeListener: onTimeChanged while moving and onTimeStopChanged when a drag or scroll
 * stops. The conversion uses pixelRangeMax and pixelScale, which onAudioPrepared derives from the
 * current thumb distance, so the thumb values must be set before that call; until then pixelToTime
 * returns 0. In RTL layouts positions are mirrored against the waveform width, and
 * setSelectedSection posts work that places the thumbs and scroll offset for a given range.
 */
package com.quasato.lorrenia.capturelib.trimmer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.capture.ui.view.trim.SoundWaveView
import com.quasato.lorrenia.capturelib.recordingtrimmer.ui.SMHorizontalScrollView
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView

/**
 * 音频裁剪View
 */
class AudioTrimmerView @kotlin.jvm.JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {


    private val nsvWave: SMHorizontalScrollView by bindView(R.id.nsv_wave)
    private val swvWave: SoundWaveView by bindView(R.id.swv_wave)
    private val rsbvSeekBar: RangeSeekBarView by bindView(R.id.rsbv_seek_bar)
    private val tag = "AudioTrimmerView"

    /**
     * Selection in milliseconds; the thumb and scroll paths cap endTime at duration.
     */
    var startTime = 0L
    var endTime = 0L
    /**
     * Pixel distance between the thumbs taken in onAudioPrepared; it spans oneScreenDuration, and
     * 0 makes every pixelToTime call return 0.
     */
    var pixelRangeMax = 0
    private var leftMarginOffset = 0
    /**
     * Milliseconds per pixel, e.g. 30000 ms over 600 px gives 50.
     */
    private var pixelScale = 0f
    var listener: OnTimeChangeListener? = null
    /**
     * Thumb positions in seek bar pixels, as reported by the seek bar listener or set by
     * SectionSelectRunnable.
     */
    var leftThumbValue = 0// 左滑块的位置
    var rightThumbValue = 0// 右滑块的位置
    /**
     * True when the new scroll or thumb position is not greater than the previous one.
     */
    var directionForward = false
    var maxDuration = 30 * 1000L // max duration = 30s
    var duration = 90 * 1000L
    var minDuration = 5 * 1000L
    /**
     * Time shown between the thumbs: duration capped at maxDuration, so 90 s audio gives 30 s and
     * 12 s audio gives 12 s.
     */
    private val oneScreenDuration: Long
        get() = if (duration > maxDuration) {
            maxDuration
        } else {
            duration
        }

    /**
     * Waveform pixels scrolled past the leading edge; in RTL this is width minus one screen
     * (pixelRangeMax px) minus scrollX, e.g. 1800 - 600 - 200 = 1000.
     */
    private val scrollXDistance: Int
        get() {
            return if (ResourceUtils.isRtl()) {
                //RTL：从波形右端反向计算滚动距离
                (swvWave.width - oneScreenDuration / pixelScale - nsvWave.scrollX).toInt()
            } else {
                //LTR
                nsvWave.scrollX
            }
        }

    init {
        // Inflating with attachToRoot makes the bound child views available before setupListeners
        // registers on them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_audio_trimmer, this, true)
        setupListeners()
    }

    private fun callOnTimeChangeListener() {
        Logger.warning("$tag###callOnTimeChangeListener")
        listener?.onTimeChanged(startTime, endTime, directionForward)
    }

    /**
     * Index 0 is the left thumb and 1 the right. LTR maps thumb + scroll - paddingStart to time,
     * e.g. (150 + 300 - 100) px * 30000 / 600 = 17500 ms. RTL mirrors the position with width, so
     * the left thumb sets endTime and the right sets startTime.
     */
    private fun updateThumbFromScroll(index: Int) {
        when (index) {
            0 -> {
                if (ResourceUtils.isRtl()) {
                    endTime = pixelToTime((-leftThumbValue + scrollXDistance + width - nsvWave.paddingStart).toFloat())
                    if (endTime > duration) {
                        endTime = duration
                    }
                    callOnTimeChangeListener()
                } else {
                    startTime = pixelToTime((leftThumbValue + scrollXDistance - nsvWave.paddingStart).toFloat())
                    callOnTimeChangeListener()
                }
            }
            1 -> {
                if (ResourceUtils.isRtl()) {
                    startTime = pixelToTime((-rightThumbValue + scrollXDistance + width - nsvWave.paddingStart).toFloat())
                    callOnTimeChangeListener()
                } else {
                    endTime = pixelToTime((rightThumbValue + scrollXDistance - nsvWave.paddingStart).toFloat())
                    if (endTime > duration) {
                        endTime = duration
                    }
                    callOnTimeChangeListener()
                }
            }
        }
        refreshWaveBounds()
    }

    private fun dispatchSeekStop(index: Int) {
        notifyTimeStopChanged(index)
    }

    fun setPlayTime(progress: Long) {
        // Only updates the play position while the scroll view is idle (state 0), as the fraction
        // progress/duration.
        if (nsvWave.scrollState == 0) {
            swvWave.setPlayBounds(progress.toFloat() / duration)
        }
    }

    fun setSelectedSection(startTime: Long, endTime: Long, isFirstSetSection: Boolean) {
        // Posted so the positioning runs later on the view's queue, reading the widths measured at
        // that time.
        SectionSelectRunnable(endTime, startTime, isFirstSetSection).run {
            post(this)
        }
    }

    /**
     * Computes thumb pixels and a scroll offset so startTime lines up with the first thumb, first
     * with the seek bar's suggested pair, then with thumbs pinned to an edge, then keeping the
     * current scroll.
     */
    private inner class SectionSelectRunnable(private val endTime: Long, private val startTime: Long, private val isFirstSetSection: Boolean) : Runnable {
        override fun run() {
            // Marks the scroll this runnable triggers so its scroll events skip onTimeChanged
            // until the scroll goes idle.
            isSetSelectTimeSectioning = true
            // Selected length clamped to [minDuration, maxDuration] and converted to pixels, e.g.
            // 3 s clamps to 5 s and gives 5000 / 50 = 100 px.
            val pixelRange = (Math.min(Math.max(endTime - startTime, minDuration), maxDuration) / pixelScale).toInt()
            var scrollValue = 0f
            var valuePair: Pair<Int, Int> = rsbvSeekBar.getPixelRange(pixelRange)
            if (ResourceUtils.isRtl()) {
                scrollValue = swvWave.width - oneScreenDuration / pixelScale - startTime / pixelScale - rsbvSeekBar.paddingLeftOrRight - rsbvSeekBar.thumbWidth + (rsbvSeekBar.width - valuePair.first)
            } else {
                scrollValue = startTime / pixelScale + rsbvSeekBar.paddingLeftOrRight - valuePair.first.toFloat()
            }
            // A negative offset means the start lies before the first screen, so the first thumb
            // is pinned at the padded edge and the offset recomputed.
            if (scrollValue < 0) {
                if (ResourceUtils.isRtl()) {
                    valuePair = Pair(rsbvSeekBar.paddingLeftOrRight + rsbvSeekBar.thumbWidth + pixelRange, rsbvSeekBar.paddingLeftOrRight)
                    scrollValue = swvWave.width - oneScreenDuration / pixelScale - startTime / pixelScale - rsbvSeekBar.paddingLeftOrRight - rsbvSeekBar.thumbWidth + (rsbvSeekBar.width - valuePair.first)
                } else {
                    //左侧越界
                    valuePair = Pair(rsbvSeekBar.paddingLeftOrRight, rsbvSeekBar.paddingLeftOrRight + rsbvSeekBar.thumbWidth + pixelRange)
                    scrollValue = startTime / pixelScale + rsbvSeekBar.paddingLeftOrRight - valuePair.first.toFloat()
                }
            } else if (scrollValue > swvWave.width - oneScreenDuration / pixelScale) {
                if (ResourceUtils.isRtl()) {
                    valuePair = Pair(rsbvSeekBar.width - rsbvSeekBar.paddingLeftOrRight - rsbvSeekBar.thumbWidth, rsbvSeekBar.width - rsbvSeekBar.paddingLeftOrRight - rsbvSeekBar.thumbWidth - pixelRange - rsbvSeekBar.thumbWidth)
                    scrollValue = swvWave.width - oneScreenDuration / pixelScale - startTime / pixelScale - rsbvSeekBar.paddingLeftOrRight - rsbvSeekBar.thumbWidth + (rsbvSeekBar.width- valuePair.first)
                } else {
                    //右侧越界
                    valuePair = Pair(rsbvSeekBar.width - rsbvSeekBar.paddingLeftOrRight - rsbvSeekBar.thumbWidth - rsbvSeekBar.thumbWidth - pixelRange, rsbvSeekBar.width - rsbvSeekBar.paddingLeftOrRight - rsbvSeekBar.thumbWidth)
                    scrollValue = startTime / pixelScale + rsbvSeekBar.paddingLeftOrRight - valuePair.first.toFloat()
                }
            }
            // Still out of range: the current scroll stays and the first thumb goes to startTime's
            // share of the waveform width, relative to that scroll.
            if (scrollValue < 0 || scrollValue > swvWave.width - oneScreenDuration / pixelScale) {
                //还有是越界，继续回滚
                scrollValue = nsvWave.scrollX.toFloat()
                if (ResourceUtils.isRtl()) {
                    val left = ((1 - startTime.toFloat() / duration.toFloat()) * swvWave.width - scrollValue + rsbvSeekBar.paddingLeftOrRight + rsbvSeekBar.thumbWidth).toInt()
                    valuePair = Pair(left, left - pixelRange - rsbvSeekBar.thumbWidth)
                } else {
                    val left = (startTime.toFloat() * swvWave.width / duration.toFloat() - scrollValue + rsbvSeekBar.paddingLeftOrRight).toInt()
                    valuePair = Pair(left, left + pixelRange + rsbvSeekBar.thumbWidth)
                }
            }

            // In RTL the pair's first value is the right thumb; the left value is shifted by one
            // thumbWidth in both directions.
            if (ResourceUtils.isRtl()) {
                rightThumbValue = valuePair.first
                leftThumbValue = valuePair.second + rsbvSeekBar.thumbWidth
            } else {
                leftThumbValue = valuePair.first + rsbvSeekBar.thumbWidth
                rightThumbValue = valuePair.second
            }


            rsbvSeekBar.animateRange(valuePair.first, valuePair.second)
            // Stores the requested times unclamped, even when pixelRange was clamped.
            this@AudioTrimmerView.startTime = startTime
            this@AudioTrimmerView.endTime = endTime
            refreshWaveBounds()
            nsvWave.post(ScrollToSectionRunnable(scrollValue))
        }

        /**
         * First placement jumps straight to the offset; later ones scroll smoothly.
         */
        private inner class ScrollToSectionRunnable internal constructor(private val targetX: Float) : Runnable {
            override fun run() {
                if (isFirstSetSection) {
                    nsvWave.scrollTo(targetX.toInt(), nsvWave.scrollY)
                } else {
                    nsvWave.smoothScrollTo(targetX.toInt(), nsvWave.scrollY)
                }
            }
        }
    }


    /**
     * Starts true so scroll events before the first idle state are not reported through
     * onTimeChanged.
     */
    var isSetSelectTimeSectioning = true

    private fun notifyTimeStopChanged(index: Int) {
        Logger.warning("$tag###onTimeStopChanged")
        listener?.onTimeStopChanged(startTime, endTime, directionForward, index)
        refreshWaveBounds()
    }

    /**
     * Rebuilds the selection from the leading thumb plus the thumb distance; nothing changes if
     * start is at or past duration or the span exceeds maxDuration, and end is capped at duration.
     * No listener is called here.
     */
    private fun applyScrollSelection() {
        val startTime: Long //从裁剪框左边定位的起始时间

        if (ResourceUtils.isRtl()) {
            startTime = pixelToTime((-rightThumbValue + scrollXDistance + width - nsvWave.paddingStart).toFloat())
        } else {
            startTime = pixelToTime((leftThumbValue + scrollXDistance - nsvWave.paddingStart).toFloat())
        }

        if (startTime < duration) {
            val endTime = startTime + pixelToTime((rightThumbValue - leftThumbValue).toFloat())
            if (endTime - startTime > maxDuration) {
                return
            }
            var maxEnd = endTime
            if (endTime > duration) {
                maxEnd = duration
            }
            this.startTime = startTime
            this.endTime = maxEnd
            refreshWaveBounds()
        }
    }

    /**
     * Linear map where pixelRangeMax pixels equal oneScreenDuration ms; a 0 range returns 0 rather
     * than dividing by zero.
     */
    private fun pixelToTime(value: Float): Long {
        return if (pixelRangeMax == 0) {
            0
        } else {
            (oneScreenDuration.toFloat() * value / pixelRangeMax.toFloat()).toLong()//返回毫秒
        }
    }

    private fun setupListeners() {
        nsvWave.setOnScrollListener(object : SMHorizontalScrollView.OnScrollListener {
            // Remembers whether any event in the current scroll came from the user.
            private var userScrolled = false
            override fun onScrollChanged2(view: SMHorizontalScrollView?, isUser: Boolean, l: Int, t: Int, oldl: Int, oldt: Int) {
                if (isUser) {
                    userScrolled = true
                }
                if (!isSetSelectTimeSectioning) { //setTimeSection后，立即出现的onScrollChange事件这里屏蔽
                    callOnTimeChangeListener()
                }
                // Scrolling toward smaller x, or not moving, counts as forward.
                directionForward = l <= oldl // 直接获取结果,计算方向直接发给下层

                // Runs after the listener call above, so onTimeChanged carries the times from the
                // previous scroll event.
                applyScrollSelection()
                swvWave.setScrollOffset(l)
            }

            override fun onScrollStateChanged(view: SMHorizontalScrollView?, scrollState: Int) {
                val stateMessage = "onScrollStateChanged:$scrollState<---->${isSetSelectTimeSectioning}<--->$userScrolled"
                // On idle, a scroll started only by setSelectedSection just clears the flag; any
                // other scroll reports a stop with index 0 and resets userScrolled.
                if (scrollState == 0) {//滚动完毕
                    if (isSetSelectTimeSectioning && !userScrolled) {
                        isSetSelectTimeSectioning = false
                    } else {
                        notifyTimeStopChanged(0)
                        userScrolled = false
                    }
                }
            }
        })

        rsbvSeekBar.addListener(object : RangeSeekBarListener {
            override fun onRangeStart(rangeSeekBarView: RangeSeekBarView, index: Int, value: Int) {
                when (index) {
                    0 -> {
                        // The left thumb uses <= while the right thumb below uses <, so an
                        // unchanged right thumb counts as not forward.
                        directionForward = value <= leftThumbValue // 直接获取结果,计算方向直接发给下层
                        this@AudioTrimmerView.leftThumbValue = value
                    }
                    else -> {
                        directionForward = value < rightThumbValue

                        this@AudioTrimmerView.rightThumbValue = value
                    }
                }
                Logger.warning("$tag####onSeek")
                updateThumbFromScroll(index)
            }

            override fun onRangeEnd(rangeSeekBarView: RangeSeekBarView, index: Int, value: Int) {

            }

            // Treated as the end of a thumb drag and reported with the thumb index.
            override fun onRangeSeekChanged(rangeSeekBarView: RangeSeekBarView, index: Int, value: Int) {
                Logger.warning("$tag###onSeekStop")
                dispatchSeekStop(index)
            }

            // Keeps the thumb pixels and pads the waveform and scroll view by the same amount on
            // both sides, so its ends align with the thumbs.
            override fun onRangeMoved(rangeSeekBarView: RangeSeekBarView, leftPixel: Int, rightPixel: Int, leftOrRightThumb: Int) {
                leftThumbValue = leftPixel
                rightThumbValue = rightPixel
                val padding = rangeSeekBarView.paddingLeftOrRight + leftOrRightThumb
                val padding2 = rangeSeekBarView.paddingLeftOrRight + leftOrRightThumb

                swvWave.setPaddings(padding, padding2)
                nsvWave.setPaddingRelative(padding, 0, padding2, 0)
                val lp = rangeSeekBarView.layoutParams as LayoutParams
                leftMarginOffset = lp.leftMargin
            }
        })
    }


    /**
     * Passes the selection as fractions of duration, e.g. 15000 / 90000 is about 0.167; a zero
     * duration leaves the waveform unchanged.
     */
    private fun refreshWaveBounds() {
        val total = duration
        if (total == 0L) {
            return
        }
        val startPercent = startTime.toFloat() / total.toFloat()
        val endPercent = endTime.toFloat() / total.toFloat()
        swvWave.setPercentRange(startPercent, endPercent)
    }

    /**
     * onTimeChanged fires during drags and scrolls; onTimeStopChanged fires when they end, with
     * the thumb index or 0 for scrolls.
     */
    interface OnTimeChangeListener {
        fun onTimeStopChanged(startTime: Long, endTime: Long, directionForward: Boolean, index: Int)
        fun onTimeChanged(startTime: Long, endTime: Long, directionForward: Boolean)
    }

    /**
     * When true, the next onAudioPrepared only stores duration, skips the scale setup and clears
     * this flag.
     */
    var fromRestore = false
    /**
     * Fixes the scale from the current thumb distance: 600 px for 30 s gives 50 ms/px, a 5 s
     * minimum gives ceil(5000 * 600 / 30000) = 100 px, and 15 s gives 300 px for setRangeOffset.
     * Non-positive durations are ignored.
     */
    fun onAudioPrepared(duration: Long) {
        if (duration <= 0) {
            return
        }
        Logger.warning("$tag####onAudioPrepared: $duration")
        this.duration = duration
        if (!fromRestore) {
            pixelRangeMax = Math.abs(rightThumbValue - leftThumbValue)
            pixelScale = if (pixelRangeMax > 0) oneScreenDuration.toFloat() / pixelRangeMax.toFloat() else 0f
            swvWave.initData(this.duration, pixelScale)
            var offSet = pixelRangeMax
            var min = pixelRangeMax
            if (oneScreenDuration > 0) {
                //定义最小裁剪大小
                offSet = Math.ceil((minDuration.toFloat() * Math.abs(rightThumbValue - leftThumbValue) * 1f / oneScreenDuration.toFloat()).toDouble()).toInt()
                min = Math.ceil((15 * 1000.toFloat() * Math.abs(rightThumbValue - leftThumbValue) / oneScreenDuration.toFloat()).toDouble()).toInt()
            }
            rsbvSeekBar.setPixelRangeMin(offSet)
            rsbvSeekBar.setRangeOffset(min, false)
        } else fromRestore = false
    }

}
