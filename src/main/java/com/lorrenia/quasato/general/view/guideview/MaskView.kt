package com.lorrenia.quasato.general.view.guideview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.MotionEvent
import android.view.ViewGroup

/**
 * The guide's mask: a translucent layer over fullingRect with a clear hole at targetRect, and the
 * component views laid out around that hole.
 */
internal class MaskView(context: Context) : ViewGroup(context) {

    class LayoutParams(val anchor: Int, val fit: Int, val offsetX: Int, val offsetY: Int) :
            ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)

    val targetRect = RectF()
    val fullingRect = RectF()
    var overlayAlpha = 255
    var graphStyle = GuideComponent.ROUNDRECT
    var corner = 0f
    var outsideTouchable = false
    var onMaskTap: (() -> Unit)? = null

    private val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val eraserPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    init {
        setWillNotDraw(false)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
        for (i in 0 until childCount) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST))
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val density = resources.displayMetrics.density
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val lp = child.layoutParams as? LayoutParams ?: continue
            val w = child.measuredWidth.toFloat()
            val h = child.measuredHeight.toFloat()
            val rect = RectF()
            when (lp.anchor) {
                GuideComponent.ANCHOR_LEFT -> {
                    rect.right = targetRect.left
                    rect.left = rect.right - w
                    verticalFit(rect, lp.fit, h)
                }
                GuideComponent.ANCHOR_TOP -> {
                    rect.bottom = targetRect.top
                    rect.top = rect.bottom - h
                    horizontalFit(rect, lp.fit, w)
                }
                GuideComponent.ANCHOR_RIGHT -> {
                    rect.left = targetRect.right
                    rect.right = rect.left + w
                    verticalFit(rect, lp.fit, h)
                }
                GuideComponent.ANCHOR_BOTTOM -> {
                    rect.top = targetRect.bottom
                    rect.bottom = rect.top + h
                    horizontalFit(rect, lp.fit, w)
                }
                else -> {
                    rect.left = targetRect.centerX() - w / 2
                    rect.top = targetRect.centerY() - h / 2
                    rect.right = rect.left + w
                    rect.bottom = rect.top + h
                }
            }
            // Offsets are in dp.
            rect.offset(lp.offsetX * density, lp.offsetY * density)
            child.layout(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
        }
    }

    private fun horizontalFit(rect: RectF, fit: Int, w: Float) {
        when (fit) {
            GuideComponent.FIT_START -> rect.left = targetRect.left
            GuideComponent.FIT_END -> rect.left = targetRect.right - w
            else -> rect.left = targetRect.centerX() - w / 2
        }
        rect.right = rect.left + w
    }

    private fun verticalFit(rect: RectF, fit: Int, h: Float) {
        when (fit) {
            GuideComponent.FIT_START -> rect.top = targetRect.top
            GuideComponent.FIT_END -> rect.top = targetRect.bottom - h
            else -> rect.top = targetRect.centerY() - h / 2
        }
        rect.bottom = rect.top + h
    }

    override fun dispatchDraw(canvas: Canvas) {
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        overlayPaint.color = Color.argb(overlayAlpha, 0, 0, 0)
        canvas.drawRect(fullingRect, overlayPaint)
        if (!targetRect.isEmpty) {
            if (graphStyle == GuideComponent.CIRCLE) {
                val radius = Math.max(targetRect.width(), targetRect.height()) / 2
                canvas.drawCircle(targetRect.centerX(), targetRect.centerY(), radius, eraserPaint)
            } else {
                canvas.drawRoundRect(targetRect, corner, corner, eraserPaint)
            }
        }
        canvas.restoreToCount(layer)
        super.dispatchDraw(canvas)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (outsideTouchable) return false
        if (event.action == MotionEvent.ACTION_UP) {
            onMaskTap?.invoke()
        }
        return true
    }

    override fun generateLayoutParams(p: ViewGroup.LayoutParams?): ViewGroup.LayoutParams {
        return p as? LayoutParams ?: LayoutParams(GuideComponent.ANCHOR_OVER, GuideComponent.FIT_CENTER, 0, 0)
    }

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean = p is LayoutParams

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams =
            LayoutParams(GuideComponent.ANCHOR_OVER, GuideComponent.FIT_CENTER, 0, 0)

    override fun shouldDelayChildPressedState(): Boolean = false

}
