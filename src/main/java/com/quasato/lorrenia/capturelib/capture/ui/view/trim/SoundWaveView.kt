/*
 * Draws an audio-style waveform of rounded bars with random heights, then tints a selected range
 * and, inside it, a played portion on top of the bars. The selection and playback ranges are kept
 * as fractions of the view width and turned into pixels only when drawing. Bars are rebuilt on
 * every size change. Right-to-left layouts are mirrored through mirrorX. A caller sets the range
 * with setPercentRange, then shifts it with scrollByPixels, which clamps the start so the whole
 * selection stays inside the view.
 */
package com.quasato.lorrenia.capturelib.capture.ui.view.trim

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.quasato.lorrenia.capturelib.R
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import java.util.Random

class SoundWaveView : View {
    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * Bar rectangles in view coordinates, already mirrored for RTL; cleared and refilled by
     * buildWaveRectangles.
     */
    private val waveRectangleList by lazy { mutableListOf<RectF>() }
    private val paint by lazy { Paint() }
    /**
     * Fraction of the view width where the selection begins; moveStartBy keeps it within
     * 0..maxEndPercent.
     */
    var startPercent = 0.0f
        private set
    private var selectedPercent = 0.0f
    /**
     * Largest allowed start, 1 minus the selection width, so the selection end never passes 1.
     */
    private var maxEndPercent = 0.0f
    /**
     * Played overlay, starting at startPercent and clamped by setPlayBounds to at most
     * selectedPercent wide.
     */
    private var playStartPercent = 0.0f
    private var playWidthPercent = 0.0f
    /**
     * Horizontal scroll of the enclosing scroller; onDraw uses it with the paddings to limit the
     * drawing layer.
     */
    private var scrollOffset = 0
    private var paddingStart = 0
    private var paddingEnd = 0
    private var screenWidth = 0

    @ColorInt
    private var baseColor = defaultBaseColor

    @ColorInt
    private var progressColor = defaultProgressColor

    @ColorInt
    private var selectedColor = defaultSelectedColor

    private var gapWidth = defaultGapWidth
    private var barWidth = defaultBarWidth

    /**
     * Sizes the view to one pixel per timeMsPerPixel of audio, e.g. 10000 ms at 10 ms per pixel
     * gives 1000 px; layout params must already be set.
     */
    fun initData(duration: Long, timeMsPerPixel: Float) {
        layoutParams = layoutParams.apply {
            width = (duration / timeMsPerPixel).toInt()
            height = height
        }
    }

    /**
     * Converts a pixel drag into a width fraction and returns the pixels actually applied after
     * clamping. Example: width 1000, start 0.1, selection 0.3 (max start 0.7), drag 700 px moves
     * only 0.6 and returns 600. Returns 0 before the first layout.
     */
    fun scrollByPixels(deltaX: Float): Float {
        if (viewWidth <= 0) return 0f
        return moveStartBy(deltaX / viewWidth) * viewWidth
    }

    /**
     * Example: 0.2 to 0.5 gives selection 0.3 and max start 0.7. The play overlay is cleared
     * because it is relative to the old range.
     */
    fun setPercentRange(start: Float, end: Float) {
        startPercent = start
        selectedPercent = end - start
        maxEndPercent = 1f - selectedPercent
        resetPlayBounds()
        invalidate()
    }

    /**
     * Pixel offsets are measured from the left edge and truncated; they are not mirrored for RTL.
     */
    val startWidth: Int
        get() = (startPercent * viewWidth).toInt()
    val middleWidth: Int
        get() = (middlePercent * viewWidth).toInt()
    val middlePercent: Float
        get() = startPercent + selectedPercent / 2
    val endWidth: Int
        get() = (endPercent * viewWidth).toInt()
    val endPercent: Float
        get() = startPercent + selectedPercent

    fun setPaddings(paddingStart: Int, paddingEnd: Int) {
        this.paddingStart = paddingStart
        this.paddingEnd = paddingEnd
    }

    fun setScrollOffset(scrollX: Int) {
        this.scrollOffset = scrollX
    }

    constructor(ctx: Context, attrs: AttributeSet?) : this(ctx, attrs, 0)
    constructor(ctx: Context, attrs: AttributeSet?, defStyle: Int) : super(ctx, attrs, defStyle) {
        attrs?.let {
            val typedArray =
                ctx.obtainStyledAttributes(it, R.styleable.capturelib_SoundWaveView)
            try {
                baseColor = typedArray.getColor(R.styleable.capturelib_SoundWaveView_baseColor, defaultBaseColor)
                progressColor = typedArray.getColor(R.styleable.capturelib_SoundWaveView_progressColor, defaultProgressColor)
                selectedColor = typedArray.getColor(R.styleable.capturelib_SoundWaveView_selectedColor, defaultSelectedColor)
                // the read ratios are not stored; the defaults stay in use
                typedArray.getFloat(R.styleable.capturelib_SoundWaveView_minHeightRatio, minHeightRatio)
                typedArray.getFloat(R.styleable.capturelib_SoundWaveView_maxHeightRatio, maxHeightRatio)
                gapWidth = typedArray.getDimensionPixelSize(R.styleable.capturelib_SoundWaveView_gapWidth, defaultGapWidth)
                barWidth = typedArray.getDimensionPixelSize(R.styleable.capturelib_SoundWaveView_barWidth, defaultBarWidth)
            } catch (e: Exception) {
            }
            typedArray.recycle()
        }
        initPaint()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The layer spans only the visible strip plus the paddings. Example: scroll 500, paddings
        // 40, screen 1080, width 3000 gives 460..1620.
        var l = scrollOffset - paddingStart
        if (l < 0) l = 0
        var r = l + screenWidth + paddingStart + paddingEnd
        if (r > viewWidth) r = viewWidth

        // The separate layer makes SRC_ATOP blend the tints only with the bars drawn in it, not
        // with whatever lies behind the view.
        val saveCount = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            canvas.saveLayer(l.toFloat(), 0f, r.toFloat(), viewHeight.toFloat(), null)
        } else {
            canvas.saveLayer(l.toFloat(), 0f, r.toFloat(), viewHeight.toFloat(), null, Canvas.ALL_SAVE_FLAG)
        }

        // Order matters: the bars must be drawn first so the two tints that follow land only on
        // bar pixels.
        drawWaves(canvas)
        drawProgressRange(canvas)
        drawSelectedRange(canvas)

        canvas.restoreToCount(saveCount)
    }

    private fun drawWaves(canvas: Canvas) {
        paint.xfermode = null
        paint.color = baseColor
        val r = barWidth / 2f

        waveRectangleList.forEach { rectF ->
            canvas.drawRoundRect(rectF, r, r, paint)
        }
    }

    private fun drawProgressRange(canvas: Canvas) {
        // SRC_ATOP colors only pixels where bars already are, so the gaps stay clear.
        paint.xfermode = xfermode
        paint.color = progressColor

        // In RTL the edges are swapped so the mirrored left stays smaller. Example: width 1000,
        // start 0.2, width 0.3 gives 200..500, or 500..800 in RTL.
        canvas.drawRect(
            if (ResourceUtils.isRtl()) mirrorX((startPercent + selectedPercent) * viewWidth) else mirrorX(startPercent * viewWidth),
            0f,
            if (ResourceUtils.isRtl()) mirrorX(startPercent * viewWidth) else mirrorX((startPercent + selectedPercent) * viewWidth),
            viewHeight.toFloat(),
            paint
        )
    }

    private fun drawSelectedRange(canvas: Canvas) {
        paint.xfermode = xfermode
        paint.color = selectedColor

        //绘制当前进度
        canvas.drawRect(
            if (ResourceUtils.isRtl()) mirrorX((playStartPercent + playWidthPercent) * viewWidth) else mirrorX(playStartPercent * viewWidth),
            0f,
            if (ResourceUtils.isRtl()) mirrorX(playStartPercent * viewWidth) else mirrorX((playStartPercent + playWidthPercent) * viewWidth),
            viewHeight.toFloat(),
            paint
        )

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        buildWaveRectangles(w, h)
    }

    private fun buildWaveRectangles(width: Int, height: Int) {
        // A zero size returns before clearing, so the old bars are kept.
        if (width == 0 || height == 0) return
        waveRectangleList.clear()
        val totalBarWidth = gapWidth + barWidth
        // If not even one bar plus one gap fits, the list stays empty and nothing is drawn.
        val barNums = width / totalBarWidth
        if (barNums == 0) return
        // The gap is widened to spread the bars over the width, and the new value is kept for
        // later rebuilds. Each bar starts one gap in, so the last bar ends at barNums × (gap +
        // bar), which is at most the width.
        gapWidth = width / barNums - barWidth
        //生成条形对应的矩形
        val random = Random()
        //每根条形的高度范围
        val maxLength = (height * maxHeightRatio).toInt()
        val minLength = (height * minHeightRatio).toInt()
        //生成矩形
        for (i in 0 until barNums) {
            // Heights are picked from minLength to maxLength inclusive and centred vertically.
            // With height 100 that is 25..75, and a 50 px bar spans y 25..75. The Random is
            // unseeded, so each resize gives a new pattern.
            val heightIndex = random.nextInt(maxLength - minLength + 1) + minLength
            val left = gapWidth + i.toFloat() * (gapWidth + barWidth)
            if (ResourceUtils.isRtl()) {
                waveRectangleList.add(RectF(mirrorX(left + barWidth), (height - heightIndex) / 2f, mirrorX(left), heightIndex + (height - heightIndex) / 2f))
            } else {
                waveRectangleList.add(RectF(mirrorX(left), (height - heightIndex) / 2f, mirrorX(left + barWidth), heightIndex + (height - heightIndex) / 2f))
            }
        }
    }

    /**
     * Reflects an x position across the view width in RTL and leaves it unchanged otherwise.
     */
    private fun mirrorX(x: Float): Float {
        return if (ResourceUtils.isRtl()) {
            viewWidth - x
        } else {
            x
        }
    }

    private fun initPaint() {
        paint.apply {
            isFilterBitmap = true
            isDither = true
            isAntiAlias = true
            style = Paint.Style.FILL
        }
        // The screen width is read once at construction and sets the right edge of the drawing
        // layer.
        screenWidth = DisplayUtils.getScreenWidth()
    }

    private fun resetPlayBounds() {
        playStartPercent = 0f
        playWidthPercent = 0f
    }

    /**
     * Example: start 0.2, selection 0.3, percent 0.6 gives a raw width of 0.4, clamped to 0.3; a
     * percent below the start gives 0.
     */
    fun setPlayBounds(percent: Float) {
        playStartPercent = startPercent
        playWidthPercent = percent - playStartPercent
        when {
            playWidthPercent < 0 -> playWidthPercent = 0f
            playWidthPercent > selectedPercent -> playWidthPercent = selectedPercent
        }
        invalidate()
    }

    /**
     * startPercent is not adjusted here; the next moveStartBy clamps it against the new
     * maxEndPercent. postInvalidate also works off the UI thread.
     */
    fun setSelectedWidth(widthPercent: Float) {
        selectedPercent = widthPercent
        maxEndPercent = 1.0f - selectedPercent
        postInvalidate()
    }

    /**
     * @param percent 要移动的距离
     * @return 可负可正 不是经过偏移后的[startPercent]值
     */
    private fun moveStartBy(percent: Float): Float {
        // Clamps the offset so the start stays within 0..maxEndPercent; the clamped offset is both
        // applied and returned.
        var offsetPercent = percent
        if (startPercent + offsetPercent < 0) {
            offsetPercent = -startPercent
        } else if (startPercent + offsetPercent > maxEndPercent) {
            offsetPercent = maxEndPercent - startPercent
        }
        startPercent += offsetPercent
        postInvalidate()
        // The sign is flipped in RTL so callers can add the result straight to a screen-space
        // translation.
        return if (ResourceUtils.isRtl()) {
            -offsetPercent
        } else {
            offsetPercent
        }
    }

    companion object {
        /**
         * Bar height range as fractions of the view height; defaultGapWidth and defaultBarWidth
         * are in pixels.
         */
        private val minHeightRatio = 0.25f
        private val maxHeightRatio = 0.75f
        private val defaultGapWidth = 9
        private val defaultBarWidth = 18

        /**
         * One shared SRC_ATOP mode, created lazily on first draw, used by every instance.
         */
        private val xfermodeHolder = lazy { PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP) }

        private val xfermode
            get() = xfermodeHolder.value

        @ColorInt
        private val defaultBaseColor = Color.parseColor("#26FFFFFF")

        @ColorInt
        private val defaultProgressColor = Color.parseColor("#80FFD100")

        @ColorInt
        private val defaultSelectedColor = Color.parseColor("#FFFFD100")
    }
}
