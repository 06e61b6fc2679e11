/*
 * Draws two colored rectangles over a waveform to mark the played part and the unplayed part of an
 * audio range. The left edge of the range comes from startXPosition, which subtracts or adds the
 * pixel width of 3000 ms to a seek position and clamps the result by playedWidth. Both rectangles
 * swap sides in right-to-left layouts. Callers supply sizes through setAudioInfo and move the
 * cover through updatePlayedX and setSeekBarX, each of which triggers a redraw. msToPixels is
 * recomputed only in onSizeChanged, so it uses whatever audioSecond is set at that moment.
 */
package com.quasato.lorrenia.capturelib.countdown

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View

import com.quasato.lorrenia.capturelib.R
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils

class CountDownCoverWaveView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet
) : View(ctx, attrs) {

    private var wavePaint: Paint? = null
    private var playedWidth = 0f
    //3秒对应的像素宽度
    private var msToPixels = 0f
    //音频显示时间
    private var audioSecond: Long = 0L
    //歌词已播放的宽度
    var playedX = 0f
    private var noBgm = false
    /**
     * -1 means no seek position yet, and every reader checks x > -1 before using it.
     */
    private var seekBarX = -1f
    var touchUpSeekBarPos = -1f

    //起始位置的x坐标
    val startXPosition: Float
        get() {
            // With noBgm the live seekBarX is used, otherwise touchUpSeekBarPos. In LTR with
            // x=500, msToPixels=200 and playedWidth=100, startX is 300; with x=250 it would be 50,
            // so it is raised to 100.
            val x = if (noBgm) seekBarX else touchUpSeekBarPos
            var startX: Float
            if (ResourceUtils.isRtl()) {
                if (x > -1) {
                    startX = x + msToPixels
                    if (startX > measuredWidth - playedWidth) {
                        startX = measuredWidth - playedWidth
                    }
                } else {
                    startX = measuredWidth.toFloat()
                }
            } else if (x > -1) {
                startX = x - msToPixels
                startX = if (startX > playedWidth) startX else playedWidth
            } else {
                startX = playedWidth
            }
            Logger.d("CountDownCoverWaveView", "getStartXPosition=$startX")
            return startX
        }


    init {
        isFocusable = false
        initPaint()
    }


    //设置音频区域信息
    fun setAudioInfo(playedWidth: Float, audioDuration: Long, audioSecond: Long, noBgm: Boolean) {
        // Only stores the values; msToPixels is not recomputed here, so a change to audioSecond
        // takes effect at the next size change.
        this.playedWidth = playedWidth
        this.audioSecond = audioSecond
        this.noBgm = noBgm
    }

    fun updatePlayedX(x: Float) {
        playedX = x
        postInvalidate()
    }


    fun setSeekBarX(x: Float) {
        seekBarX = x
        postInvalidate()
    }

    private val seekBarXPosition: Float
        get() {
            // An unset seek bar falls back to the far edge: 0 in RTL, measuredWidth in LTR.
            return if (ResourceUtils.isRtl()) {
                if (seekBarX > -1) seekBarX else 0f
            } else {
                if (seekBarX > -1) seekBarX else measuredWidth.toFloat()
            }
        }

    private fun drawPlayedCover(canvas: Canvas) {
        wavePaint?.xfermode = xfermode
        wavePaint?.color = waveColor
        val isRTL = ResourceUtils.isRtl()
        // In LTR the played cover runs from startXPosition + playedX to the seek bar; in RTL it
        // runs from the seek bar to startXPosition - playedX.
        val startX = if (isRTL) seekBarXPosition else startXPosition + playedX
        val endX = if (isRTL) startXPosition - playedX else seekBarXPosition
        canvas.drawRect(startX, 0f, endX, measuredHeight.toFloat(), wavePaint!!)
    }

    //未播放区域的遮罩
    private fun drawUnplayedCover(canvas: Canvas) {
        var seekBarXPosition = this.seekBarXPosition
        wavePaint?.xfermode = xfermode
        wavePaint?.color = coverColor
        val isRTL = ResourceUtils.isRtl()
        // In LTR the unplayed cover starts at whichever of the seek bar and the played end lies
        // further right and runs to the view's right edge. For example, a seek bar at 400 and a
        // played end at 350 give a cover from 400 to measuredWidth.
        val startX = if (isRTL) {
            0f
        } else {
            val startXReal = startXPosition + playedX
            if (seekBarXPosition < startXReal) {
                startXReal
            } else {
                seekBarXPosition
            }
        }
        val endX = if (isRTL) {
            val endXReal = startXPosition - playedX
            if (seekBarXPosition > endXReal) {
                endXReal
            } else {
                seekBarXPosition
            }
        } else {
            // Reassigning this local changes only the LTR end point; the seek bar field is
            // untouched.
            seekBarXPosition = measuredWidth.toFloat()
            seekBarXPosition
        }
        canvas.drawRect(startX, 0f, endX, measuredHeight.toFloat(), wavePaint!!)
    }

    private fun initPaint() {
        // Draws this view into its own hardware layer, which the SRC_IN xfermode below is drawn
        // into.
        setLayerType(LAYER_TYPE_HARDWARE, null)
        wavePaint = Paint()
        wavePaint?.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val time = System.currentTimeMillis()
        //draw歌词区域波形图canvas
        drawPlayedCover(canvas)
        //画上得半透明
        drawUnplayedCover(canvas)
        Logger.d("CountDownCoverWaveView", "结束时间是=${(System.currentTimeMillis() - time)}")
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updatePixelScale()
    }

    private fun updatePixelScale() {
        val maxCaptureTime = 3000L
        // For width 1000 and audioSecond 15000, 3000/15000 = 0.2, so msToPixels is 200. With
        // audioSecond still 0, float division gives Infinity, and with a zero width as well the
        // product is NaN.
        val msToPercentage = maxCaptureTime.toFloat() / audioSecond
        msToPixels = measuredWidth * msToPercentage
    }

    companion object {
        val xfermode: PorterDuffXfermode by lazy { PorterDuffXfermode(PorterDuff.Mode.SRC_IN) }
        /**
         * The colors are resolved once when the class loads and are shared by every instance.
         */
        private var waveColor = ResourceUtils.getColor(R.color.count_down_wave)
        private var coverColor = ResourceUtils.getColor(R.color.count_down_cover)
    }

}
