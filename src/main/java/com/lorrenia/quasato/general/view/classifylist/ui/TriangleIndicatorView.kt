/*
 * Draws a small filled triangle along the bottom edge of a row split into spanCount equal cells,
 * and slides it between cells. setIndex records the old and new cell, and startIndicatorAnimation
 * turns both into horizontal pixel spans held in the shared fromPoint and toPoint. The
 * ValueAnimator then feeds interpolated spans to onAnimationUpdate, which sets indicatorRect and
 * redraws. onDraw sizes the triangle from the view height and, on the first draw or after a
 * resize, places it directly with updateRect. In right-to-left layouts cell indices are mirrored.
 */
package com.lorrenia.quasato.general.view.classifylist.ui

import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.general.R

class TriangleIndicatorView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), ValueAnimator.AnimatorUpdateListener {

    /**
     * 悬浮框高度
     */
    private var indicatorHeight: Float = 1.0f * height
    /**
     * 悬浮框宽度
     */
    private var indicatorWidth: Float = indicatorHeight * 1.7f

    /**
     * 更新前的悬浮框的X轴起止坐标
     */
    private val fromPoint: IndicatorPoint = IndicatorPoint()
    /**
     * 更新后的悬浮框的X轴起止坐标
     */
    private val toPoint: IndicatorPoint = IndicatorPoint()
    /**
     * 悬浮框绘制区域
     */
    private val indicatorRect: Rect = Rect()
    /**
     * 画笔
     */
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * 路径
     */
    private val trianglePath: Path = Path()
    /**
     * 记录当前选中的角标
     */
    var currentPIndex = 0
    /**
     * 悬浮框颜色
     */
    var indicatorColor = 0

    /**
     * 分割数量
     */
    var spanCount = 4

    /**
     * 第一次layout标示符号
     */
    private var needsLayout = true

    /**
     * 更新前的 currentPIndex
     */
    private var previousIndex = -1

    /**
     * Built once in init and reused for every move; its object values are reset before each start.
     */
    private var animator: ValueAnimator? = null

    init {
        AppMethodBeat.i(83489)
        indicatorColor = ResourceUtils.getColor(R.color.triangle_indicator)
        // FrameLayout skips onDraw by default; without this the triangle would never be painted.
        setWillNotDraw(false)
        clipChildren = false
        clipToPadding = false
        animator = ValueAnimator.ofObject(IndicatorEvaluator(), fromPoint, toPoint)
        animator?.addUpdateListener(this)
        AppMethodBeat.o(83489)
    }

    constructor(
            context: Context,
            attrs: AttributeSet?) : this(context,
            attrs,
            0) {
    }

    /**
     * 设定指示器在第几个
     * 注意: 0、1、2
     *
     */
    fun setIndex(index: Int) {
        AppMethodBeat.i(83464)
        // Out-of-range indices are ignored and the indicator stays put; the AppMethodBeat exit
        // call still runs before returning.
        if (index < 0 || index >= spanCount) {
            AppMethodBeat.o(83464)
            return
        }
        previousIndex = currentPIndex
        currentPIndex = index
        startIndicatorAnimation()
        AppMethodBeat.o(83464)
    }

    private fun updateRect() {
        AppMethodBeat.i(83474)
        // Mirrors the index in RTL: spanCount 4 and index 0 give cell 3. The cell width uses
        // integer division, so a width of 402 counts each cell as 100 px.
        val realIndex = if (isRtlLayout) (spanCount - 1 - currentPIndex) else currentPIndex
        indicatorRect.apply {
            // Centers the triangle in its cell: width 400, spanCount 4 and height 20 give cell 100
            // and triangle width 34, so index 2 gets left 200 + 33 = 233 and right 267. Only left
            // and right are ever set; top and bottom stay 0.
            left = (realIndex * (width / spanCount) + ((width / spanCount) - indicatorWidth) / 2).toInt()
            right = (left + indicatorWidth).toInt()
        }
        AppMethodBeat.o(83474)
    }

    private fun startIndicatorAnimation() {
        AppMethodBeat.i(83470)
        val realIndex = if (isRtlLayout) (spanCount - 1 - currentPIndex) else currentPIndex
        toPoint.apply {
            // positionX is the cell's left pixel and positionY its right pixel, both horizontal;
            // index 2 with cell 100 gives 200 and 300.
            positionX = realIndex * (width / spanCount).toFloat()
            positionY = positionX + (width / spanCount).toFloat()
        }
        // previousIndex holds the index before the last setIndex, copied from currentPIndex, so
        // the first move slides from cell 0.
        val previousRealIndex = if (isRtlLayout) (spanCount - 1 - previousIndex) else previousIndex
        fromPoint.apply {
            positionX = previousRealIndex * (width / spanCount).toFloat()
            positionY = positionX + (width / spanCount).toFloat()
        }
        // Same cell, for example setIndex with the current index, needs no animation, so it only
        // redraws with the existing rect.
        if (fromPoint.positionX == toPoint.positionX && fromPoint.positionY == toPoint.positionY) {
            invalidate()
        } else {
            // fromPoint and toPoint are the same objects on every call, refilled in place above,
            // so they are handed to the animator again before each 250 ms run.
            animator?.setObjectValues(fromPoint, toPoint)
            animator?.duration = 250L
            animator?.start()
        }
        AppMethodBeat.o(83470)
    }

    /**
     * 是否是从右向左布局（针对阿拉伯这种国家，直接返回true/false）
     *
     */
    private val isRtlLayout: Boolean
        get() {
            // Layout direction is only queried on API 17 and later; older versions always count as
            // left-to-right.
            AppMethodBeat.i(83486)
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutDirection == LAYOUT_DIRECTION_RTL
            } else {
                false
            }.also {
                AppMethodBeat.o(83486)
            }

        }

    override fun onAnimationUpdate(animation: ValueAnimator?) {
        AppMethodBeat.i(83477)
        if (animation != null) {
            // Only positionX is read; the triangle is centered in a cell-wide span starting there,
            // the same formula updateRect uses.
            val evaluatePoint = animation.animatedValue as IndicatorPoint
            indicatorRect.apply {
                left = (evaluatePoint.positionX + ((width / spanCount) - indicatorWidth) / 2).toInt()
                right = (left + indicatorWidth).toInt()
            }
        }
        invalidate()
        AppMethodBeat.o(83477)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        needsLayout = true
    }

    override fun onDraw(canvas: Canvas?) {
        AppMethodBeat.i(83484)
        super.onDraw(canvas)
        // A spanCount of 0 or less would divide by zero in updateRect, so nothing is drawn.
        if (spanCount <= 0) {
            AppMethodBeat.o(83484)
            return
        }
        // Size is taken from the current height on every draw, because height is still 0 when the
        // fields are initialized; height 20 gives width 34.
        indicatorHeight = 1.0f * height
        indicatorWidth = indicatorHeight * 1.7f
        //第一次layout结束再更新位置
        if (needsLayout) {
            // Runs on the first draw and after a size change. Other positions come from the animator.
            needsLayout = false
            updateRect()
        }
        if (indicatorHeight > 0) {
            paint.color = indicatorColor
            trianglePath.reset()
            trianglePath.apply {
                // The base runs along the bottom edge and the apex sits at the top. The apex x
                // halves each edge with integer division, so left 233 and right 267 give 116 + 133
                // = 249, and paddingLeft shifts all three points.
                moveTo(paddingLeft + indicatorRect.left.toFloat(), height.toFloat())
                lineTo(paddingLeft + (indicatorRect.left / 2 + indicatorRect.right / 2).toFloat(), height - indicatorHeight)
                lineTo(paddingLeft + indicatorRect.right.toFloat(), height.toFloat())
                close()
            }
            canvas?.drawPath(trianglePath, paint)
        }
        AppMethodBeat.o(83484)
    }

    /**
     * 指示器估值器
     */
    inner class IndicatorEvaluator : TypeEvaluator<IndicatorPoint> {

        /**
         * Called by the animator on each frame; it delegates to interpolate.
         */
        override fun evaluate(fraction: Float, startValue: IndicatorPoint, endValue: IndicatorPoint): IndicatorPoint {
            AppMethodBeat.i(83450)
            return interpolate(fraction, startValue, endValue).also {
                AppMethodBeat.o(83450)
            }
        }

        fun interpolate(fraction: Float, startValue: IndicatorPoint, endValue: IndicatorPoint): IndicatorPoint {
            AppMethodBeat.i(83448)
            // Linear interpolation of both ends: from 100..200 to 300..400 at fraction 0.5 gives
            // 200..300. A new point is returned, so the shared fromPoint and toPoint stay
            // unchanged.
            val x = startValue.positionX + fraction * (endValue.positionX - startValue.positionX)
            val y = startValue.positionY + fraction * (endValue.positionY - startValue.positionY)
            return IndicatorPoint().apply {
                positionX = x
                positionY = y
                AppMethodBeat.o(83448)
            }
        }
    }

    /**
     * A horizontal span. positionY holds the right edge here, not a vertical value.
     */
    inner class IndicatorPoint {
        var positionX: Float = 0f
        var positionY: Float = 0f
    }
}
