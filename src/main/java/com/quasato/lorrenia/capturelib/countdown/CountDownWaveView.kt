/*
 * Draws a slice of an audio file as a row of thin rounded vertical bars, or a fixed zigzag of bars
 * when no audio is decoded. loadAudio stores the slice bounds and decodes the file on a worker
 * thread. There computeHistogram turns the slice's frame gains into heights between 0 and 1, and a
 * post to the main looper enables drawing. The first onDraw after that scales those heights to
 * pixels, or builds the placeholder, and buildWaveRectangles fills the rectangle list that
 * drawWave paints. histogram, numFrames and soundFile are written on the worker thread and read on
 * the UI thread, and nothing is drawn before drawEnabled is set.
 */
package com.quasato.lorrenia.capturelib.countdown

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import com.quasato.lorrenia.capturelib.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.mp3.SoundFile
import java.io.File
import java.io.IOException
import java.util.Random

class CountDownWaveView(ctx: Context, attrs: AttributeSet) : View(ctx, attrs) {

    private var soundFile: SoundFile? = null

    private var loadThread: Thread? = null

    /**
     * Stays false until loadAudio finishes or gives up; onDraw draws nothing while it is false.
     */
    private var drawEnabled: Boolean = false
    /**
     * Frame count of the selected slice; histogram ends up with one more entry than this.
     */
    private var numFrames: Int = 0
    private var histogram: DoubleArray? = null
    private lateinit var wavePaint: Paint
    private var audioDuration: Long = 0//总音频长度
    private var audioStartTime: Long = 0//音频开始时间
    private var audioSecond: Long = 0//截取时长
    private var histogramReady: Boolean = false//是否初始化完毕


    // 画布绘制完成后的动作
    var drawWaveSuccessListener: DrawWaveSuccessListener? = null

    /**
     * Set once real heights have been scaled to pixels, so preInitHistogram runs only on the first
     * draw after decoding.
     */
    private var histogramPreInited: Boolean = false

    /**
     * Lets the decoding thread hand the redraw back to the UI thread.
     */
    private val mainHandler: Handler = Handler(context.mainLooper)

    /**
     * 矩形宽度
     */
    private var barWidth = DensityUtils.dpToPx(1f)

    init {
        isFocusable = false

        setupPaint()
    }

    fun getmSoundFile(): SoundFile? = soundFile

    /**
     * 计算柱状图数据
     */
    private fun computeHistogram(sf: SoundFile) {
        var _s = System.currentTimeMillis()
        // Example: duration 60000, slice 15000 and start 30000 with 2000 decoded frames give per
        // 0.25 and 500 frames; if frameGains has 2000 entries, start is 1000, so frames 1000 to
        // 1499 are copied.
        val per = audioSecond / audioDuration.toFloat()//截取的音频占总音频的百分比
        numFrames = (sf.numFrames * per).toInt()//所占百分比内有多长，即算出平均值个数
        val frameGains = sf.frameGains
        val start = audioStartTime / audioDuration.toFloat() * sf.frameGains.size//占总个数的百分之几转化为真实个数
        val frameGains2 = IntArray(numFrames)//根据平均值数目来定义
        for (i in 0 until numFrames) {//遍历平均值个数
            // Frames past the end of the gains stay 0.
            if (i + start >= frameGains.size) {
                break
            }
            frameGains2[i] = frameGains[(i + start).toInt()]//截取的音频部分
        }
        Logger.debugTagged(
            "CountDownWaveView",
            "sf.numFrames=${sf.numFrames}------sf.frameGains=${sf.frameGains.size}----------numFrames=$numFrames-----frameGains=${frameGains2.size}"
        )

        // Three-point moving average; the two end frames average with their single neighbour, and
        // slices of one or two frames are copied unchanged.
        val smoothedGains = DoubleArray(numFrames)
        if (numFrames == 1) {
            smoothedGains[0] = frameGains2[0].toDouble()
        } else if (numFrames == 2) {
            smoothedGains[0] = frameGains2[0].toDouble()
            smoothedGains[1] = frameGains2[1].toDouble()
        } else if (numFrames > 2) {
            smoothedGains[0] = (frameGains2[0] + frameGains2[1]) / 2.0
            for (i in 1 until numFrames - 1) {
                smoothedGains[i] = (frameGains2[i - 1] + frameGains2[i] + frameGains2[i + 1]) / 3.0
            }
            smoothedGains[numFrames - 1] = (frameGains2[numFrames - 2] + frameGains2[numFrames - 1]) / 2.0
        }

        // Make sure the range is no more than 0 - 65535
        var maxGain = 1.0
        for (i in 0 until numFrames) {
            if (smoothedGains[i] > maxGain) {
                maxGain = smoothedGains[i]
            }
        }
        // Scales down only when the peak exceeds the 65536-bin range, so every smoothed gain maps
        // to a bin index.
        var scaleFactor = 1.0
        if (maxGain > 65535.0f) {
            scaleFactor = 65535 / maxGain
        }

        // Build histogram of 65536 bins and figure out the new scaled max
        maxGain = 0.0
        val gainHist = IntArray(65536)
        for (i in 0 until numFrames) {
            var smoothedGain = (smoothedGains[i] * scaleFactor).toInt()
            if (smoothedGain < 0)
                smoothedGain = 0
            if (smoothedGain > 65535)
                smoothedGain = 65535

            if (smoothedGain > maxGain)
                maxGain = smoothedGain.toDouble()

            gainHist[smoothedGain]++
        }

        // Re-calibrate the min to be 5%
        var minGain = 0.0
        var sum = 0
        // Raises the floor past the quietest 5% of frames: with 500 frames it walks bins upward
        // until 25 frames are counted.
        while (minGain < 65535 && sum < numFrames / 20) {
            sum += gainHist[minGain.toInt()]
            minGain++
        }

        // Re-calibrate the max to be 99%
        sum = 0
        // Lowers the ceiling past the loudest 1%, 5 frames out of 500, stopping at 2.
        while (maxGain > 2 && sum < numFrames / 100) {
            sum += gainHist[maxGain.toInt()]
            maxGain--
        }

        // Compute the heights
        val heights = DoubleArray(numFrames)
        val range = maxGain - minGain
        for (i in 0 until numFrames) {
            var value = (smoothedGains[i] * scaleFactor - minGain) / range
            // Near-silent bars get a random height between 0.1 and 0.4; squaring then widens
            // contrast, e.g. 0.5 becomes 0.25.
            if (value < 0.1) {
                value = random.nextDouble() * 0.3 + 0.1
            }
            if (value > 1.0) {
                value = 1.0
            }
            heights[i] = value * value
        }

        val len = heights.size
        // One extra slot repeats the last height.
        histogram = DoubleArray(len + 1)
        for (i in 0 until len) {
            histogram!![i] = heights[i]
        }
        if (numFrames > 0) {
            histogram!![numFrames] = histogram!![numFrames - 1]
        }

        Logger.debugTagged(
            "CountDownWaveView",
            "calcHistogramValue时间=" + (System.currentTimeMillis() - _s)
        )
    }

    private fun drawWave(canvas: Canvas) {
        // Clears any blend mode before painting; a corner radius of half the bar width rounds both
        // ends.
        wavePaint.xfermode = null
        wavePaint.color = waveColor
        val rx = barWidth / 2.toFloat()
        val ry = barWidth / 2.toFloat()
        val waveRectangleList = waveRectangleList
        for (rect in waveRectangleList)
            canvas.drawRoundRect(rect, rx, ry, wavePaint)
    }

    private fun initHistogram() {
        // Pixel half-height of the tallest bar, just under half the view, since bars extend both
        // ways from the centre.
        val histogramHeight = (measuredHeight * 0.48 - 1).toInt()
        val histogramSize = (measuredWidth / barWidth / 2.0f).toInt()
        histogram = DoubleArray(histogramSize)
        // Rises for five bars, then falls for five, by 0.18 steps from 0.2 to 0.92; index 7 lies
        // in an odd group, so step 4 - 2 = 2 gives 0.56 of histogramHeight.
        histogram?.forEachIndexed { index, _ ->
            histogram?.set(index, histogramHeight * (0.2 + (if ((index / 5) % 2 == 0) index % 5 else 4 - index % 5) * 0.18))
        }
        buildWaveRectangles()
        histogramReady = true
    }

    /**
     * Appends to the lazy list and never clears it; it needs the measured size, so it is called
     * from onDraw.
     */
    private fun buildWaveRectangles() {
        if (histogram != null) {
            val histogramSize = histogram!!.size
            // Bars plus equal gaps fill the width; itemSpace samples the histogram evenly, e.g.
            // 501 heights over 150 bars reads every 3.34th entry, truncated.
            val itemCount = measuredWidth / barWidth / 2.0f
            val itemSpace = histogramSize / itemCount
            for (i in 0 until itemCount.toInt()) {
                val position = i * itemSpace
                if (histogramSize > position) {
                    val gain = histogram!![position.toInt()] //振幅
                    // Gain is a half-height, so each bar is centred vertically.
                    val offset = i * (barWidth + barWidth).toFloat()
                    val top = (measuredHeight / 2.0f - gain).toFloat() //顶部位置
                    val bottom = (measuredHeight / 2.0f + gain).toFloat() //底部位置
                    // In RTL the left edge is the mirror of the bar's far side, which keeps left
                    // below right.
                    if (ResourceUtils.isRtl()) {
                        waveRectangleList.add(RectF(mirrorIfRtl(barWidth + offset), top, mirrorIfRtl(offset), bottom))
                    } else {
                        waveRectangleList.add(RectF(mirrorIfRtl(offset), top, mirrorIfRtl(offset + barWidth), bottom))
                    }
                }
            }
        }
    }


    private fun mirrorIfRtl(x: Float): Float {
        return if (ResourceUtils.isRtl()) {
            measuredWidth - x
        } else {
            x
        }
    }


    // 波形解析完成后调用
    private fun refreshWaveform() {
        // Runs on the loader thread: heights are computed there, and only the redraw is posted to
        // the main thread.
        if (soundFile != null) {
            computeHistogram(soundFile!!)
            mainHandler.post {
                drawEnabled = true
                invalidate()
            }
        }
    }

    private fun setupPaint() {
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        wavePaint = Paint()
        wavePaint.isAntiAlias = true
    }

    /**
     * 预初始化数据
     */
    private fun preInitHistogram() {
        val _s = System.currentTimeMillis()
        // Turns the 0 to 1 heights from computeHistogram into whole-pixel half-heights; the extra
        // last slot is copied again after scaling.
        val histogramHeight = (measuredHeight * 0.48 - 1).toInt()
        histogram?.forEachIndexed { index, _ ->
            if (index < numFrames) {//更改每个对象的值
                histogram!![index] = (histogram!![index] * histogramHeight).toInt().toDouble()
            }
        }
        if (numFrames > 0) {
            histogram?.let { it[numFrames] = it[numFrames - 1] }
        }
        buildWaveRectangles()
        histogramPreInited = true
        Logger.debugTagged("CountDownWaveView", "preInitHistogram时间=${System.currentTimeMillis() - _s}")
    }

    fun loadAudio(path: String?, audioDuration: Long, audioSecond: Long, audioStartTime: Long) {
        // A null, empty or non-file path skips decoding and enables drawing at once, so onDraw
        // falls back to the placeholder.
        if (path != null && path.isNotEmpty()) {
            this.audioStartTime = audioStartTime
            this.audioSecond = audioSecond
            this.audioDuration = audioDuration
            val file = File(path)
            if (file.isFile) {
                // Decoding runs off the UI thread; an IOException leaves soundFile null, which
                // also ends in the placeholder.
                loadThread = Thread(Runnable {
                    var _s: Long = 0
                    try {
                        _s = System.currentTimeMillis()
                        soundFile = SoundFile.create(path, object : SoundFile.ProgressListener {
                            override fun accept(frameGain: Double): Boolean {
                                return true
                            }
                        })

                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    Logger.debugTagged("CountDownWaveView", "解析音乐波形时间=${System.currentTimeMillis() - _s}")

                    if (soundFile != null) {
                        refreshWaveform()

                    } else {
                        mainHandler.post {
                            drawEnabled = true
                            invalidate()
                        }
                    }
                })
                loadThread?.start()
            } else {
                drawEnabled = true
            }
        } else {
            drawEnabled = true
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!drawEnabled) {
            return
        }

        // No decoded audio means the placeholder; otherwise real heights are scaled on the first
        // draw, once the measured size is known.
        if (soundFile == null) {
            if (!histogramReady) {
                initHistogram()
            }
        } else if (!histogramPreInited) {
            preInitHistogram()
        }

        val _s = System.currentTimeMillis()
        drawWave(canvas)
        // Fires after every draw, not only the first.
        drawWaveSuccessListener?.onWaveDrawn()
        Logger.debugTagged("jdoe", "结束时间是=" + (System.currentTimeMillis() - _s))
    }

    companion object {
        /**
         * Resolved once when the companion initializes and shared by all instances.
         */
        private var waveColor = ResourceUtils.getColor(R.color.e)//波形渲染色
    }

    private val random by lazy { Random() }

    /**
     * Created lazily and reused across draws.
     */
    private val waveRectangleList by lazy { mutableListOf<RectF>() }

    interface DrawWaveSuccessListener {
        fun onWaveDrawn()
    }
}
