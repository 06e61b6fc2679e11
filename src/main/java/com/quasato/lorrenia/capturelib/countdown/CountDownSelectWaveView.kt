/*
 * A ConstraintLayout where the user drags a seek handle along an audio waveform to choose where a
 * countdown recording ends. setData picks the duration the full wave width stands for, widens
 * vSelect to cover the already-recorded part and loads the audio into the wave view. Once the wave
 * has drawn, it is copied into a bitmap behind the cover view and a preview starts. Touches move
 * the handle between limitStart and limitEnd, update the labels and userSelectTime, and on release
 * report start and end times through seekListener and animate the played area. setData must run
 * before any touch so thisDurationTime is non-zero.
 */
package com.quasato.lorrenia.capturelib.countdown

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.quasato.lorrenia.capturelib.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.BitmapUtils2
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils

class CountDownSelectWaveView : ConstraintLayout {

    /**
     * Drives the played-progress animation and is replaced on every updateMusicPlay call.
     */
    var animator: ValueAnimator? = null
    /**
     * Milliseconds represented by the whole wave width, set in setData.
     */
    private var thisDurationTime = 0L
    /**
     * Time already recorded, relative to the wave start; the selection cannot end before it.
     */
    private var lastPlayTime: Long = 0L
    /**
     * Selected end time in ms relative to the wave start, kept between lastPlayTime and
     * thisDurationTime.
     */
    private var userSelectTime: Long = 0L

    private var userRecordMaxTimeMs = 0L
    private val screenWidth = DisplayUtils.getScreenWidth()
    private var currentType = NO_BGM_TYPE

    private val startAndEndMargin by lazy { DensityUtils.dpToPx(14f) }
    private val seekBarWith by lazy { DensityUtils.dpToPx(5f) }
    private var audioStartTime = 0L

    /**
     * Width of a time label, replaced by the measured width of tvStartTime before its first draw.
     */
    private var timeWidth = DensityUtils.dpToPx(30f)

    var seekListener: SeekListener? = null

    constructor(ctx: Context) : this(ctx, null)

    constructor(ctx: Context, attrs: AttributeSet?) : this(ctx, attrs, 0)

    constructor(ctx: Context, attrs: AttributeSet?, defStyle: Int) : super(ctx, attrs, defStyle) {
        LayoutInflater.from(ctx).inflate(R.layout.capture_o0, this, true)
        iniListener()
    }

    private val countDownWaveView: CountDownWaveView by lazy {
        findViewById<CountDownWaveView>(R.id.j)
    }
    private val countDownCoverWaveView: CountDownCoverWaveView by lazy {
        findViewById<CountDownCoverWaveView>(R.id.k)
    }

    private val tvStartTime: TextView by lazy {
        findViewById<TextView>(R.id.Q2)
    }
    private val tvCurrentTime: TextView by lazy {
        findViewById<TextView>(R.id.r2)
    }
    private val tvEndTime: TextView by lazy {
        findViewById<TextView>(R.id.e3)
    }

    private val ivSeek: ImageView by lazy {
        findViewById<ImageView>(R.id.o0)
    }

    private val vSelect: View by lazy {
        findViewById<View>(R.id.C3)
    }

    private fun adjustSeekBarWidth() = DensityUtils.dpToPx(1f).toFloat()

    /**
     * Truncates to tenths of a second: 12345 ms becomes 123, then 12.3.
     */
    private fun formatStartAndEndTime(time: Long): String {
        return ResourceUtils.getString(R.string.capture_s, (time / 100).div(10.0).toString())
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun iniListener() {
        countDownWaveView.drawWaveSuccessListener = object : CountDownWaveView.DrawWaveSuccessListener {
            override fun onWaveDrawn() {
                // The listener is cleared first so the snapshot and preview run only once; the
                // live wave is hidden and its bitmap is shown behind the cover view.
                countDownWaveView.drawWaveSuccessListener = null
                val waveBitmap = BitmapUtils2.viewToBitmap(countDownWaveView)
                countDownWaveView.isVisible = false
                countDownCoverWaveView.background = BitmapDrawable(waveBitmap)
                if (countDownWaveView.getmSoundFile() == null) {
                    currentType = NO_BGM_TYPE
                }
                playMusic()
            }
        }

        // Returns true for every event so the whole gesture is consumed by this view.
        this.setOnTouchListener(object : OnTouchListener {
            // Raw X of the previous event, used to move the handle by the finger's change in
            // position.
            private var lastX = 0f
            override fun onTouch(view: View, event: MotionEvent): Boolean {

                when (event.action) {

                    MotionEvent.ACTION_DOWN -> {
                        // A press jumps the handle straight under the finger;
                        // moveSeekBarAndChangeShowTime does the clamping.
                        moveSeekBarAndChangeShowTime(event.rawX)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        moveSeekBarAndChangeShowTime(
                            if (event.rawX < limitStart()) {
                                limitStart()
                            } else if (event.rawX > limitEnd()) {
                                limitEnd()
                            } else {
                                // Inside the limits the handle moves by the delta since the last
                                // event rather than to the finger position.
                                ivSeek.x + (event.rawX - lastX)
                            }
                        )
                    }

                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL,
                    -> {
                        // On release the handle position is stored in the cover view's coordinates
                        // before playback is refreshed.
                        if (isBGMType()) {
                            countDownCoverWaveView.touchUpSeekBarPos =
                                ivSeek.x - limitNormalStart() + adjustSeekBarWidth()
                        }
                        playMusic()
                    }
                }
                lastX = event.rawX
                return true
            }
        })
    }

    private fun isBGMType() = currentType == BGM_TYPE

    /**
     * Absolute audio time, in ms, at the cover view's start X.
     */
    private fun lastThreeSecondStartTime() = position2Second(countDownCoverWaveView.startXPosition) + audioStartTime

    private fun limitEnd(): Float = screenWidth - limitNormalStart() - adjustSeekBarWidth() - DensityUtils.dpToPx(3f)

    private fun limitNormalStart() = startAndEndMargin

    /**
     * Left edge of the recorded area plus LIMIT_TIME in pixels: with a 1000 px wave and 10000 ms
     * duration, 200 ms adds 20 px, so the selection always extends at least 200 ms past the
     * recorded part.
     */
    private fun limitStart(): Float = limitNormalStart() - adjustSeekBarWidth() + vSelect.layoutParams.width + (viewShowWidth() / thisDurationTime) * LIMIT_TIME

    /**
     * Clamps again because ACTION_DOWN passes the raw X unclamped, then moves the label, handle
     * and cover bar, and converts the position to a time with a 2 dp offset.
     */
    private fun moveSeekBarAndChangeShowTime(x: Float) {
        var pos = x
        if (pos < limitStart()) {
            pos = limitStart()
        }
        if (pos > limitEnd()) {
            pos = limitEnd()
        }
        topTimeVisibleAndX(pos)
        ivSeek.x = pos
        countDownCoverWaveView.setSeekBarX(pos - limitNormalStart() + adjustSeekBarWidth())
        selectTime(pos - limitNormalStart() + DensityUtils.dpToPx(2f))
    }

    /**
     * Without background music nothing is reported or animated.
     */
    private fun playMusic() {
        if (isBGMType()) {
            val startTime = lastThreeSecondStartTime()
            Logger.debugTagged(
                TAG,
                "playMusic-------开始时间=${startTime}--------endTime=${endTime()}"
            )
            seekListener?.onSeek(startTime, endTime())
            updateMusicPlay()
        }
    }

    /**
     * Maps a pixel offset on the wave to ms: with a 1000 px width and 10000 ms, 500 px gives 5000
     * ms. Positions within seekBarWith of the end snap to the full duration, and in RTL a position
     * near the left snaps to 0.
     */
    private fun position2Second(position: Float): Long {
        // In RTL layouts the position is measured from the right edge of the wave.
        return if (ResourceUtils.isRtl()) {
            val viewWidth = viewShowWidth()
            val rightPosition = viewWidth - position
            when {
                rightPosition >= viewWidth - seekBarWith -> {
                    thisDurationTime
                }
                rightPosition <= seekBarWith -> {
                    0L
                }
                else -> {
                    ((rightPosition / viewWidth) * thisDurationTime).toLong()
                }
            }
        } else {
            if (position >= viewShowWidth() - seekBarWith) {
                thisDurationTime
            } else {
                ((position / viewShowWidth()) * thisDurationTime).toLong()
            }
        }
    }

    /**
     * Clamps the converted time so the end is never past the duration or before the recorded part.
     */
    private fun selectTime(x: Float) {
        userSelectTime = position2Second(x)
        if (userSelectTime > thisDurationTime) {
            userSelectTime = thisDurationTime
        }
        if (userSelectTime < lastPlayTime) {
            userSelectTime = lastPlayTime
        }
        updateSelectTime()
    }

    /**
     * Shifts the current-time label left in proportion to x over limitEnd, by a full timeWidth at
     * the right edge, so it stays on screen. The start and end labels fade from 0.6 alpha as the
     * handle comes within two label widths: with timeWidth 30 and relativeWith 30 the start label
     * gets 0.6 × (1 − 30/60) = 0.3.
     */
    private fun topTimeVisibleAndX(x: Float) {
        val limitEnd = viewShowWidth().toFloat()
        val xPos = (x / limitEnd()).let { if (it > 1) 1f else it } * timeWidth
        tvCurrentTime.x = x - xPos

        val limitNoMoveEnd = timeWidth * 2
        var relativeWith = x - limitNormalStart()
        // In RTL the distance is measured from the opposite side so the fading applies to the
        // label the handle is approaching.
        if (ResourceUtils.isRtl()) {
            relativeWith = limitEnd - relativeWith
        }
        val xBack = limitEnd - timeWidth * 2

        if (relativeWith > xBack) {
            val alpha = (0.6f * (1 - (relativeWith - xBack) / (timeWidth * 2)))
            tvEndTime.alpha = if (alpha < 0) {
                0f
            } else {
                alpha
            }
            tvStartTime.alpha = 0.6f
        } else if (relativeWith < limitNoMoveEnd) {
            val alpha = (0.6f * (1 - (limitNoMoveEnd - relativeWith) / limitNoMoveEnd))
            tvStartTime.alpha = if (alpha < 0) {
                0f
            } else {
                alpha
            }
            tvEndTime.alpha = 0.6f
        } else {
            tvEndTime.alpha = 0.6f
            tvStartTime.alpha = 0.6f
        }
    }

    private fun updateMusicPlay() {
        val startPosition = lastThreeSecondStartTime()
        // Runs for exactly the span from the cover start to the selected end, so the played area
        // reaches the handle as the preview reaches the end time.
        val animationDuration = audioStartTime + userSelectTime - startPosition
        val seekPos = ivSeek.x - limitNormalStart() + adjustSeekBarWidth()
        // Pixel distance from the cover start to the handle, reversed in RTL.
        val endPosition = if (ResourceUtils.isRtl()) countDownCoverWaveView.startXPosition - seekPos else seekPos - countDownCoverWaveView.startXPosition
        countDownCoverWaveView.playedX = 0f
        // The old animator's listeners are removed and it is cancelled so only one animation
        // updates playedX.
        animator?.removeAllUpdateListeners()
        animator?.cancel()
        Logger.debugTagged(
            TAG,
            "updateMusicPlay-------seekPos=${seekPos}--------endPosition=${endPosition}---duration=${animationDuration}"
        )
        animator = ValueAnimator.ofFloat(0f, endPosition).apply {
            this.duration = animationDuration
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                countDownCoverWaveView.updatePlayedX(value)
            }
        }
        animator?.start()
    }

    private fun updateSelectTime() {
        // Floors to tenths: 12345 ms gives 123.45, floored to 123, shown as 12.3.
        val timeDouble = Math.floor(userSelectTime.toDouble() / 100).div(10)
        tvCurrentTime.text = ResourceUtils.getString(R.string.capture_s, timeDouble.toString())
    }

    private fun viewShowWidth(): Float = screenWidth - (limitNormalStart() * 2).toFloat()

    /**
     * Absolute end time in the audio; endTimeForCapture gives the same end relative to the wave
     * start.
     */
    fun endTime() = userSelectTime + audioStartTime

    fun endTimeForCapture() = userSelectTime

    fun setData(
        file: String?,
        lastPlayTime: Long,
        userRecordMaxTimeMs: Long,
        audioDuration: Long,
        audioStartTime: Long
    ) {
        this.lastPlayTime = lastPlayTime
        // audioDuration is used only when it is at least 1 and below userRecordMaxTimeMs: with a
        // 15000 max, audio of 20000 or 0 gives 15000, while 8000 stays 8000.
        thisDurationTime = if (1L > audioDuration || userRecordMaxTimeMs - 1L < audioDuration) {
            userRecordMaxTimeMs
        } else {
            audioDuration
        }
        // Width of the recorded part: 1000 px × 3000/10000 gives 300 px.
        var sw = (viewShowWidth() * (lastPlayTime.toFloat() / thisDurationTime)).toInt()
        vSelect.layoutParams.width = sw
        vSelect.isVisible = true
        // The selection starts at the full duration until the user drags.
        userSelectTime = thisDurationTime
        this.userRecordMaxTimeMs = userRecordMaxTimeMs
        this.audioStartTime = audioStartTime
        updateSelectTime()
        tvStartTime.text = formatStartAndEndTime(0)
        tvEndTime.text = formatStartAndEndTime(thisDurationTime)

        // A null or empty file means no background music; onWaveDrawn can also fall back to it if
        // the wave view has no sound file.
        currentType = if (file == null || file.isEmpty()) NO_BGM_TYPE else BGM_TYPE
        countDownWaveView.loadAudio(file, audioDuration, thisDurationTime, audioStartTime)
        countDownCoverWaveView.setAudioInfo(
            sw.toFloat(),
            audioDuration,
            thisDurationTime,
            currentType == NO_BGM_TYPE
        )
        // The listener removes itself, so the label width is measured once, after layout.
        tvStartTime.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                tvStartTime.viewTreeObserver.removeOnPreDrawListener(this)
                timeWidth = tvStartTime.measuredWidth
                return true
            }
        })
    }

    /**
     * Absolute start time in the audio; startTimeForCapture gives it relative to the wave start.
     */
    fun startTime() = lastPlayTime + audioStartTime

    fun startTimeForCapture() = lastPlayTime

    interface SeekListener {
        fun onSeek(startTime: Long, endTime: Long)
    }

    companion object {
        const val TAG = "CountDownSelectWaveView"
        const val NO_BGM_TYPE = 102
        const val BGM_TYPE = 101
        /**
         * Minimum length in ms the selection must extend past the recorded part.
         */
        const val LIMIT_TIME = 200 // ms
    }
}
