/*
 * Draws a progress arc over the border of a CircleImageView, from startAngle (270, the top)
 * sweeping clockwise by currentAngle degrees. Callers set currentAngle as a count out of MAXCOUNT;
 * the setter turns it into degrees and redraws, and onDraw paints the arc with a stroke prepared
 * in initView.
 */
package com.lorrenia.framework.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 带时间轴的圆形图片动画控件
 *
 */
class TimeCircleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : CircleImageView(context, attrs, defStyle) {

    /* Internal fields */
    /* Canvas rendering fields */
    protected var startAngle = 270f

    private val TIME_STROKE_COLOR = Color.parseColor("#FFFF4572")
    protected var maxAngle = 360
    protected val mTimeBorderPaint = Paint()
    protected var mTimeBorderColor: Int = TIME_STROKE_COLOR
    var MAXCOUNT = 30
    protected var mTimeRect = RectF()
        set(value) {
            AppMethodBeat.i(66153)
            field = value
            AppMethodBeat.o(66153)
        }

    /**
     * Stores degrees, not the count: with MAXCOUNT 30, setting 15 stores 15 * 360 / 30 = 180, half
     * a circle; any value above MAXCOUNT resets the arc to 0.
     */
    var currentAngle = 0f
        set(value) {
            AppMethodBeat.i(66145)
            if (value <= MAXCOUNT) {
                field = value * maxAngle / MAXCOUNT
                invalidate()
            } else {
                field = 0f
                invalidate()
            }
            AppMethodBeat.o(66145)
        }

    init {
        AppMethodBeat.i(66158)
        initView()
        AppMethodBeat.o(66158)
    }

    /**
     * Copies the colour and border width into the paint at this moment; later changes to
     * mTimeBorderColor or mBorderWidth reach it only if this runs again.
     */
    fun initView() {
        AppMethodBeat.i(66154)
        /*画笔*/
        mTimeBorderPaint.color = mTimeBorderColor
        mTimeBorderPaint.isAntiAlias = true
        mTimeBorderPaint.style = Paint.Style.STROKE
        mTimeBorderPaint.strokeWidth = mBorderWidth.toFloat()
        AppMethodBeat.o(66154)
    }

    /**
     * drawing.
     */
    override fun onDraw(canvas: Canvas?) {
        AppMethodBeat.i(66156)
        super.onDraw(canvas)
        if (mBorderWidth != 0) {
            // The rectangle is inset by half the stroke width because a stroke is centred on its
            // path, so the arc stays inside the view.
            mTimeRect.set(mBorderWidth / 2f,
                    mBorderWidth / 2f,
                    width - mBorderWidth / 2f,
                    height - mBorderWidth / 2f)
            canvas?.drawArc(mTimeRect, startAngle, currentAngle, false, mTimeBorderPaint)
        }
        AppMethodBeat.o(66156)
    }
}
