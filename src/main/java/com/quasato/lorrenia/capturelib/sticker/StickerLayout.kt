package com.quasato.lorrenia.capturelib.sticker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * Holds text stickers over a video cover. Each child sits at the centre given by its
 * LayoutParams (the middle of the layout when unset). A tap activates a sticker (it gets a frame);
 * a tap on the active one goes to the OnMutualListener. The active sticker is dragged with one
 * finger and scaled and turned with two.
 */
class StickerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnMutualListener {
        /**
         * The already active sticker was tapped; true when the tap was handled.
         */
        fun onActiveTapped(layout: StickerLayout, tappedView: View): Boolean
    }

    class LayoutParams : FrameLayout.LayoutParams {
        /** Centre of the child in this layout, NaN for the middle. */
        var centerX: Float = Float.NaN
        var centerY: Float = Float.NaN

        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs)
        constructor(width: Int, height: Int) : super(width, height)
        constructor(source: ViewGroup.LayoutParams) : super(source) {
            if (source is LayoutParams) {
                centerX = source.centerX
                centerY = source.centerY
            }
        }
    }

    private var listener: OnMutualListener? = null
    private var activeView: View? = null

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2 * resources.displayMetrics.density
    }
    private val frameRect = RectF()

    private var touchedView: View? = null
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private var moved = false
    private var startSpan = 0f
    private var startAngle = 0f
    private var startScale = 1f
    private var startRotation = 0f

    init {
        setWillNotDraw(false)
    }

    fun setOnMutualListener(listener: OnMutualListener?) {
        this.listener = listener
    }

    /** Makes view the active sticker; null leaves none active. */
    fun setActivate(view: View?) {
        activeView = view
        invalidate()
    }

    fun getActivate(): View? = activeView

    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        if (child === activeView) {
            activeView = null
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet?): FrameLayout.LayoutParams = LayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): FrameLayout.LayoutParams =
        LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): ViewGroup.LayoutParams = LayoutParams(lp)

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean = p is LayoutParams

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val width = right - left
        val height = bottom - top
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) {
                continue
            }
            val lp = child.layoutParams as? LayoutParams
            val cx = lp?.centerX?.takeIf { !it.isNaN() } ?: width / 2f
            val cy = lp?.centerY?.takeIf { !it.isNaN() } ?: height / 2f
            val l = (cx - child.measuredWidth / 2f).toInt()
            val t = (cy - child.measuredHeight / 2f).toInt()
            child.layout(l, t, l + child.measuredWidth, t + child.measuredHeight)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val view = activeView ?: return
        canvas.save()
        canvas.rotate(view.rotation, view.left + view.width / 2f, view.top + view.height / 2f)
        val halfW = view.width * view.scaleX / 2f
        val halfH = view.height * view.scaleY / 2f
        val cx = view.left + view.width / 2f
        val cy = view.top + view.height / 2f
        frameRect.set(cx - halfW, cy - halfH, cx + halfW, cy + halfH)
        canvas.drawRect(frameRect, framePaint)
        canvas.restore()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = true

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                lastX = downX
                lastY = downY
                moved = false
                touchedView = findStickerAt(event.x, event.y)
                return touchedView != null || activeView != null
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                val view = activeView ?: return true
                if (event.pointerCount >= 2) {
                    startSpan = span(event)
                    startAngle = angle(event)
                    startScale = view.scaleX
                    startRotation = view.rotation
                    moved = true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val view = activeView
                if (view != null && event.pointerCount >= 2 && startSpan > 0f) {
                    val scale = (startScale * span(event) / startSpan).coerceIn(0.3f, 5f)
                    view.scaleX = scale
                    view.scaleY = scale
                    view.rotation = startRotation + angle(event) - startAngle
                    invalidate()
                } else if (view != null && event.pointerCount == 1 &&
                    (moved || hypot(event.x - downX, event.y - downY) > touchSlop) &&
                    (touchedView === view)) {
                    moved = true
                    val lp = view.layoutParams as? LayoutParams
                    if (lp != null) {
                        val cx = if (lp.centerX.isNaN()) width / 2f else lp.centerX
                        val cy = if (lp.centerY.isNaN()) height / 2f else lp.centerY
                        lp.centerX = (cx + event.x - lastX).coerceIn(0f, width.toFloat())
                        lp.centerY = (cy + event.y - lastY).coerceIn(0f, height.toFloat())
                        view.layoutParams = lp
                    }
                }
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_POINTER_UP -> {
                startSpan = 0f
                val remaining = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(remaining)
                lastY = event.getY(remaining)
            }
            MotionEvent.ACTION_UP -> {
                if (!moved) {
                    val tapped = touchedView
                    when {
                        tapped == null -> setActivate(null)
                        tapped === activeView -> listener?.onActiveTapped(this, tapped)
                        else -> {
                            bringChildToFront(tapped)
                            setActivate(tapped)
                        }
                    }
                }
                touchedView = null
                startSpan = 0f
            }
            MotionEvent.ACTION_CANCEL -> {
                touchedView = null
                startSpan = 0f
            }
        }
        return true
    }

    /** The topmost sticker whose (turned and scaled) bounds hold the point. */
    private fun findStickerAt(x: Float, y: Float): View? {
        for (i in childCount - 1 downTo 0) {
            val child = getChildAt(i)
            if (child.visibility != View.VISIBLE) {
                continue
            }
            val cx = child.left + child.width / 2f
            val cy = child.top + child.height / 2f
            val rad = Math.toRadians(-child.rotation.toDouble())
            val dx = x - cx
            val dy = y - cy
            val localX = (dx * Math.cos(rad) - dy * Math.sin(rad)).toFloat()
            val localY = (dx * Math.sin(rad) + dy * Math.cos(rad)).toFloat()
            if (Math.abs(localX) <= child.width * child.scaleX / 2f &&
                Math.abs(localY) <= child.height * child.scaleY / 2f) {
                return child
            }
        }
        return null
    }

    private fun span(event: MotionEvent): Float =
        hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1))

    private fun angle(event: MotionEvent): Float =
        Math.toDegrees(atan2((event.getY(1) - event.getY(0)).toDouble(), (event.getX(1) - event.getX(0)).toDouble())).toFloat()
}
