/*
 * Seek bar with four steps (positions 0 to 4) that draws a light-gray tick mark at each step
 * position. The ticks are drawn before the normal seek bar is painted over them, and their
 * positions are mirrored for right-to-left layouts.
 */
package com.lorrenia.quasato.general.recorder.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import com.lorrenia.framework.utils.ResourceUtils

/**
 * 带刻度的seekbar
 */
class StepSeekBar : AppCompatSeekBar {

    //  刻度宽度
    private val stepWidth: Float = 4f

    // 总刻度
    private var step = 4

    // 刻度的高度
    private val stepHeight = ResourceUtils.dpToPx(2)

    // 画笔
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 刻度矩形
    private var stepRect = RectF()

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * 初始化
     */
    private fun init() {
        // max equals step, so progress moves in whole steps between the tick marks.
        this.max = step
    }

    /**
     * In RTL, x is mirrored across the full view width; for example, 30 in a 400 px view becomes
     * 370.
     */
    private fun getRealX(x: Float): Float {
        return if (ResourceUtils.isRtl()) {
            width - x
        } else {
            x
        }
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        val textW = w - this.paddingLeft - this.paddingRight
        val drawable = this.indeterminateDrawable
        val dh = drawable.intrinsicHeight
        val offsetX = this.paddingLeft.toFloat()
        paint.color = Color.LTGRAY
        // Draws step + 1 ticks, both ends included. With width 400 and 20 px padding on each side,
        // textW is 360 and the ticks start at 20, 110, 200, 290 and 380.
        for (i in 0..step) {
            val startX = offsetX + i.toFloat() * textW / step
            val startY = h / 2 - stepHeight.toFloat()
            // Ticks sit above the vertical centre. Each spans from h/2 - stepHeight - dh down to
            // h/2 - dh, where dh is the indeterminate drawable's intrinsic height.
            val bottomY = h / 2 - dh
            stepRect.set(getRealX(startX), startY - dh, getRealX(startX + stepWidth), bottomY.toFloat())
            canvas.drawRect(stepRect, paint)
        }
        // Drawing super last puts the track and thumb on top of the ticks.
        super.onDraw(canvas)
    }
}
