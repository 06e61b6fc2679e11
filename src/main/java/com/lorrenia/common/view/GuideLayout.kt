package com.lorrenia.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * A guide overlay: a dimmed mask over the screen with a clear hole around an anchor view. The hole
 * is the anchor's rect scaled by [ratio], as an oval ([shape] 0), a rounded rect (1) or a circle
 * around it (2). Subclasses can place the hole and draw it their own way.
 */
open class GuideLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    companion object {
        /**
         * The scaled anchor size is divided by this to get the hole's half width and half height.
         */
        @JvmField
        var divisor = 2f
    }

    var anchor: View? = null
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    var shape = 0
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    var ratio = 1.2f

    var maskColor = Color.parseColor("#B3000000")

    val dstRect = RectF()

    val paintHole = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    init {
        setWillNotDraw(false)
    }

    /**
     * Puts the hole around the anchor, in this view's coordinates.
     */
    open fun calculateDstRect() {
        val view = anchor ?: return
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val src = RectF(location[0].toFloat(), location[1].toFloat(),
            (location[0] + view.width).toFloat(), (location[1] + view.height).toFloat())
        getLocationOnScreen(location)
        src.offset(-location[0].toFloat(), -location[1].toFloat())
        val w = src.width() * ratio
        val h = src.height() * ratio
        if (shape == 2) {
            val r = Math.hypot(w / 2.0, h / 2.0).toFloat()
            dstRect.set(src.centerX() - r, src.centerY() - r, src.centerX() + r, src.centerY() + r)
        } else {
            dstRect.set(src.centerX() - w / divisor, src.centerY() - h / divisor,
                src.centerX() + w / divisor, src.centerY() + h / divisor)
        }
    }

    /**
     * Draws the mask with the hole cut out.
     */
    open fun drawGuide(canvas: Canvas) {
        val layerId = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        canvas.drawColor(maskColor)
        if (shape == 1) {
            val radius = 4 * resources.displayMetrics.density
            canvas.drawRoundRect(dstRect, radius, radius, paintHole)
        } else {
            canvas.drawOval(dstRect, paintHole)
        }
        canvas.restoreToCount(layerId)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        calculateDstRect()
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (anchor != null) {
            drawGuide(canvas)
        }
        super.dispatchDraw(canvas)
    }
}
