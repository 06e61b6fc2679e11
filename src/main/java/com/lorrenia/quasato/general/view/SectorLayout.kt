/*
 * Draws a disc split into count equal pie slices, coloured by cycling through colors, and places
 * each visible child at the middle angle of its slice on a circle whose radius is ratio times the
 * disc radius. The property delegates recompute sweepAngle and request a relayout or redraw
 * whenever count, startAngle, ratio or colors change. onSizeChanged fixes the square bounds and
 * the rotation pivot, onMeasure caps each child so it fits its slice, and onLayout positions the
 * children. animateToSector spins the whole view through its rotation property so that a chosen
 * slice stops under a fixed pointer.
 */
package com.lorrenia.quasato.general.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.annotation.ArrayRes
import com.lorrenia.quasato.general.R
import kotlin.math.cos
import kotlin.math.sin
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * 环形区域布局管理类
 * 提供以环形布局管理子View的功能
 * 环的布局半径属性ratio指定为与圆环半径的比例
 * @property ratio 指定环的布局半径与圆环半径的比例
 * @property count 分割的区域块数量
 * @property startAngle 起始角度
 * @property animator 动画实例
 * @constructor
 *
 * @param context 上下文
 * @param attrs 可选属性
 * @param defStyleAttr style属性资源id
 */
class SectorLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewGroup(context, attrs, defStyleAttr) {

    /** 动画实例 */
    var animator: ValueAnimator? = null
    /**
     * 设置默认的起始角度，默认为正上方
     */
    var startAngle: Int by StartAngleObservable(-90)
    /**
     * 指定环的布局半径与圆环半径的比例
     */
    var ratio: Float by RatioObservable(0.0f)
    /** 分割的区域块数量 */
    var count: Int by CountObservable(1)
    /**
     * 指定区域块的颜色
     */
    var colors: IntArray by ColorsObservable(DEFAULT_COLORS)
    /** 画笔 */
    private val paint: Paint = Paint()
    /** 圆弧的边界 */
    private val bounds: RectF = RectF()
    /** 单个区域扫描的角度 */
    private var sweepAngle: Float = 180f

    // 初始化
    init {
        // A ViewGroup skips onDraw by default, so without this the slices would never be painted.
        setWillNotDraw(false)
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        val array = context.obtainStyledAttributes(attrs, R.styleable.SectorLayout)
        // The XML default of 0.5 replaces the delegate's initial 0.0, and assigning it runs
        // RatioObservable.afterChange.
        this.ratio = array.getFloat(R.styleable.SectorLayout_ratio, 0.5f)
        // This goes through CountObservable, which rejects zero or negative values; an accepted
        // value sets sweepAngle, for example 2 gives 180.
        this.count = array.getInt(R.styleable.SectorLayout_count, 2)
        val colorRes = array.getResourceId(R.styleable.SectorLayout_colors, 0)
        // A resource id of 0 means the attribute was not set, so the default palette stays.
        if (colorRes > 0) {
            setColors(colorRes)
        }
        array.recycle()
    }

    /**
     * 通过id设置各个环形区域的颜色
     *
     * @param colorRes
     */
    fun setColors(@ArrayRes colorRes: Int) {
        val array = resources.obtainTypedArray(colorRes)
        val length = array.length()
        // An empty array leaves the current colors unchanged.
        if (length > 0) {
            val colors = IntArray(length)
            for (i in 0 until length) {
                // An entry that cannot be read as a colour falls back to the default palette at
                // the same index modulo its size.
                colors[i] = array.getColor(i, DEFAULT_COLORS[i % DEFAULT_COLORS.size])
            }
            this.colors = colors
        }
        array.recycle()
    }

    /**
     * 动画旋转到指定的区域
     *
     * @param duration 动画时常
     * @param circle 旋转的周数
     * @param target 要旋转到的位置
     * @param offsetFix 默认为startAngle调整为正上方或正下方，结果会累加该值
     */
    fun animateToSector(duration: Long, circle: Int, target: Int, offsetFix: Int = -90) {
        // Cancelling fires onAnimationCancel, which clears animator before a new one is assigned.
        animator?.cancel()
        // A target outside 0 until count is ignored and nothing animates.
        if (target in 0..(count - 1)) {
            // The random step is between 10% and 90% of a slice, so the view stops inside the
            // target slice and not on one of its edges.
            val step = sweepAngle * (Math.random() * 0.8 + 0.1).toFloat()
            // Example: count 4 gives sweepAngle 90; with startAngle -90, circle 3, target 1,
            // offsetFix -90 and step 45, the result is 1080 + 270 + 90 - 90 - 45 = 1305 degrees.
            val targetRotation = 360 * circle + sweepAngle * (count - target) + (-startAngle) + offsetFix - step
            // The animation always starts from 0, so any rotation left from an earlier spin jumps
            // back to 0 on the first frame.
            animator = ValueAnimator.ofFloat(0f, targetRotation).apply {
                interpolator = DecelerateInterpolator(1.5f)
                this.duration = duration
                // View rotation turns about the pivot set in onSizeChanged, which is the disc
                // centre.
                addUpdateListener { rotation = it.animatedValue as Float }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) = Unit

                    override fun onAnimationEnd(animation: Animator?) {
                        animator = null
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                        animator = null
                    }

                    override fun onAnimationStart(animation: Animator?) = Unit
                })
                start()
            }
        }
    }

    /**
     * 是否正在进行动画
     *
     * @return true 进行动画中 false 不在动画中
     */
    fun isAnimating(): Boolean = animator?.isRunning == true

    /**
     * 停止动画并重置旋转角度
     */
    fun stopAndReset() {
        animator?.cancel()
        rotation = 0.0f
    }

    /**
     * 绘制子view之前旋转画布
     *
     * @param canvas
     * @param child
     * @param drawingTime
     */
    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        val index = indexOfChild(child)
        val saved = canvas.save()
        // Rotating by the slice's middle angle plus 90 turns the child's top edge to point away
        // from the disc centre; the index comes from indexOfChild, so it matches the i that
        // onLayout uses, and GONE children still take up a slice.
        canvas.rotate(90 + startAngle + sweepAngle * (index + 0.5f), ((child.left + child.right) / 2).toFloat(), ((child.top + child.bottom) / 2).toFloat())
        return super.drawChild(canvas, child, drawingTime).also {
            canvas.restoreToCount(saved)
        }
    }

    /**
     * 绘制环形的各个区块
     *
     * @param canvas
     */
    override fun onDraw(canvas: Canvas) {
        // Each slice is a filled wedge because useCenter is true; when colors is shorter than
        // count, the colours repeat.
        for (i in 0 until count) {
            paint.color = colors[i % colors.size]
            // Canvas angles run clockwise from three o'clock, so the default startAngle of -90
            // puts the first slice at the top.
            canvas.drawArc(bounds, startAngle + i * sweepAngle, sweepAngle, true, paint)
        }
    }

    /**
     * 布局子View
     *
     * @param changed 是否发生了变化
     * @param l
     * @param t
     * @param r
     * @param b
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility != View.GONE) {
                // Example: a 400x300 view with ratio 0.5 gives 150 * 0.5 = 75 pixels from the
                // centre.
                val radius = Math.min(measuredWidth, measuredHeight).div(2) * ratio
                //子View依次均匀排布在环中，角度方向采用（startAngle，startAngle+sweepAngle（环的中心点））位置作为子view圆心
                val angleInDegrees = startAngle + sweepAngle * (i + 0.5)
                val x = (bounds.centerX() + radius * cos(Math.toRadians(angleInDegrees))).toInt()
                val y = (bounds.centerY() + radius * sin(Math.toRadians(angleInDegrees))).toInt()
                // The child is centred on (x, y); an odd width or height loses one pixel to the
                // integer halving.
                child.layout(x - child.measuredWidth / 2, y - child.measuredHeight / 2,
                        x + child.measuredWidth / 2, y + child.measuredHeight / 2)
            }
        }
    }

    /**
     * 测量子View的大小
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The disc radius is half the smaller measured side.
        val radius = Math.min(measuredWidth, measuredHeight).div(2).toFloat()
        val radiusPart = radius * ratio
        // The child half-size is the smallest of three limits: half the chord across its slice,
        // the gap to the outer edge, and the distance to the centre. Example: radius 200, ratio
        // 0.5 and sweepAngle 90 give min(70.7, 100, 100) = 70.7.
        val maxChildRadius = Math.min(radiusPart * sin(Math.toRadians(sweepAngle / 2.0)).toFloat(), Math.min(radius - radiusPart, radiusPart))
        // Multiplying by about the square root of 2 gives a square side whose corners stay within
        // that radius, so 70.7 allows roughly 100 pixels of width; the height is limited only by
        // this view's own height.
        measureChildren(View.MeasureSpec.makeMeasureSpec((maxChildRadius * 1.414).toInt(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.AT_MOST))
    }

    /**
     * 控件大小改变时，重新计算自身边界，旋转中心点，旋转半径
     *
     * @param w
     * @param h
     * @param oldw
     * @param oldh
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The bounds are the largest square that fits, centred in the view, so the disc stays
        // round when w and h differ.
        val side = Math.min(w, h).toFloat()
        val left = (w - side) / 2f
        val top = (h - side) / 2f
        bounds.set(left, top, left + side, top + side)
        pivotX = bounds.centerX()
        pivotY = bounds.centerY()
        val radius = side / 2f * ratio
    }

    companion object {
        /**
         * This is the fallback palette used when no colour array is set or an entry cannot be
         * read.
         */
        private val DEFAULT_COLORS = intArrayOf(
                0xFF000000.toInt(), 0xFF808080.toInt(), 0xFFFF0000.toInt(), 0xFFFF8000.toInt(), 0xFFFFFF00.toInt(),
                0xFF00FF00.toInt(), 0xFF00FFFF.toInt(), 0xFF0000FF.toInt(), 0xFF8080FF.toInt())
    }

    /**
     * 变量监听器，监听分割的区域块数量
     * 设置默认初始值
     * @param value 默认值
     */
    private inner class CountObservable(value: Int) : ObservableProperty<Int>(value) {
        /** 变化前，参数有效 */
        override fun beforeChange(property: KProperty<*>, oldValue: Int, newValue: Int): Boolean = newValue > 0

        /** 修正每个区域旋转的角度 */
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            // Example: count 6 gives 60 degrees per slice, and the relayout moves the children
            // into the new slices.
            sweepAngle = 360f / newValue
            requestLayout()
        }
    }

    /**
     * 颜色的变量监听
     * 设置默认初始值颜色值
     * @param value 默认值
     */
    private inner class ColorsObservable(value: IntArray) : ObservableProperty<IntArray>(value) {
        /** 改变时调用 */
        override fun afterChange(property: KProperty<*>, oldValue: IntArray, newValue: IntArray) {
            // Colours affect only drawing, so a redraw is requested without a relayout.
            postInvalidate()
        }
    }

    /**
     * 起始角度的变量监听
     * 设置默认初始值
     * @param value 默认值
     */
    private inner class StartAngleObservable(value: Int) : ObservableProperty<Int>(value) {

        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            // startAngle decides where the children are placed, so their layout is redone.
            requestLayout()
        }
    }

    /**
     * 圆弧半径布局的变量监听
     * 设置默认初始值
     * @param value 比例值
     */
    private inner class RatioObservable(value: Float) : ObservableProperty<Float>(value) {

        override fun afterChange(property: KProperty<*>, oldValue: Float, newValue: Float) {
            // ratio feeds both the child size limit in onMeasure and the placement radius in
            // onLayout.
            requestLayout()
        }
    }

}
