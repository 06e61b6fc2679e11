/*
 * Draws a progress bar from a drawable, with indicator marks centred on the bar and a text label
 * under each mark, placed by position on the 0..max scale. Attributes read in init seed the
 * properties. Setters either request layout or invalidate, and changing progress or max pushes a
 * new level into the drawable's progress layer. onMeasure sizes the view for the bar plus one text
 * line. onSizeChanged then stretches the bar across the content width and applies the level, and
 * onDraw paints the bar and then the marks. Marks at or below progress use the checked state and
 * the others use the unchecked state.
 */
package com.lorrenia.quasato.task.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.R
import kotlin.math.max
import kotlin.math.min

class TaskProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Not clamped; it is compared against each indicator position in drawIndicators and scaled by
     * max into the progress layer's level.
     */
    var progress = 0
        set(value) {
            AppMethodBeat.i(46868)
            field = value

            updateProgressLevel()
            AppMethodBeat.o(46868)
        }
    /**
     * Upper end of the scale for both progress and indicatorPositions; used as the divisor in the
     * level and indicator X calculations.
     */
    var max = 100
        set(value) {
            AppMethodBeat.i(46862)
            field = value
            updateProgressLevel()
            AppMethodBeat.o(46862)
        }

    var textSize: Float
        get() {
            AppMethodBeat.i(46870)
            val textSize = textPaint.textSize
            AppMethodBeat.o(46870)
            return textSize
        }
        set(value) {
            AppMethodBeat.i(46872)
            textPaint.textSize = value
            requestLayout()
            AppMethodBeat.o(46872)
        }

    var textColor: ColorStateList = ColorStateList.valueOf(Color.WHITE)
        set(value) {
            AppMethodBeat.i(46877)
            field = value
            requestLayout()
            AppMethodBeat.o(46877)
        }

    /**
     * No backing field: the style is rebuilt from the paint's fake-bold flag and skew, so it
     * reports only what the setter encoded.
     */
    var textStyle: Int
        get() {
            AppMethodBeat.i(46880)
            val textStyle = when {
                textPaint.isFakeBoldText && textPaint.textSkewX != 0f -> Typeface.BOLD_ITALIC
                textPaint.isFakeBoldText -> Typeface.BOLD
                textPaint.textSkewX != 0f -> Typeface.ITALIC
                else -> Typeface.NORMAL
            }
            AppMethodBeat.o(46880)
            return textStyle
        }
        set(value) {
            AppMethodBeat.i(46883)
            // Bits follow the Typeface constants: BOLD_ITALIC (3) sets both the bold bit (1) and
            // the italic bit (2); italic is faked with a -0.25 horizontal skew.
            textPaint.isFakeBoldText = (value and Typeface.BOLD) != 0
            textPaint.textSkewX = if ((value and Typeface.ITALIC) != 0) -0.25f else 0.0f
            requestLayout()
            AppMethodBeat.o(46883)
        }

    var progressDrawable: Drawable? = null
        set(value) {
            AppMethodBeat.i(46887)
            field = value
            requestLayout()
            AppMethodBeat.o(46887)
        }
    var indicatorDrawable: Drawable? = null
        set(value) {
            AppMethodBeat.i(46893)
            field = value
            requestLayout()
            AppMethodBeat.o(46893)
        }
    var indicatorOffset: Float = 0f
        set(value) {
            AppMethodBeat.i(46898)
            field = value
            requestLayout()
            AppMethodBeat.o(46898)
        }
    var indicatorLacuna: Float = 0f
        set(value) {
            AppMethodBeat.i(46904)
            field = value
            requestLayout()
            AppMethodBeat.o(46904)
        }

    var indicatorPositions: IntArray = IntArray(0)
        set(value) {
            AppMethodBeat.i(46909)
            field = value
            // text is always drawed along with the indicator drawable
            // so there is no need for requestLayout()
            invalidate()
            AppMethodBeat.o(46909)
        }
    var indicatorNotations: Array<String> = arrayOf()
        set(value) {
            AppMethodBeat.i(46910)
            field = value
            // text is always drawed along with the indicator drawable
            // so there is no need for requestLayout()
            invalidate()
            AppMethodBeat.o(46910)
        }

    private val textPaint: Paint

    init {
        AppMethodBeat.i(46934)
        // Must be assigned before the property assignments below, because the textSize and
        // textStyle setters write into this paint.
        textPaint = Paint()
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TaskProgressBar)

        max = typedArray.getInt(R.styleable.TaskProgressBar_android_max, 100)
        // progressDrawable is still null at this point, so updateProgressLevel has no effect yet;
        // onSizeChanged applies the level once bounds exist.
        progress = typedArray.getInt(R.styleable.TaskProgressBar_android_progress, 0)
        textSize = typedArray.getDimension(R.styleable.TaskProgressBar_android_textSize, 1f)
        textColor = typedArray.getColorStateList(R.styleable.TaskProgressBar_android_textColor)
            ?: ColorStateList.valueOf(Color.WHITE)
        textStyle = typedArray.getInt(R.styleable.TaskProgressBar_android_textStyle, 0)

        progressDrawable = typedArray.getDrawable(R.styleable.TaskProgressBar_android_progressDrawable)
        indicatorDrawable = typedArray.getDrawable(R.styleable.TaskProgressBar_indicatorDrawable)
        // Defaults to half the bar's intrinsic height, so a 24px bar gives a 12px inset at each
        // end; it relies on progressDrawable being assigned just above.
        indicatorOffset =
            typedArray.getDimension(R.styleable.TaskProgressBar_indicatorOffset, progressDrawable?.intrinsicHeight
                ?.div(2f) ?: 0f)
        indicatorLacuna = typedArray.getDimension(R.styleable.TaskProgressBar_indicatorLacuna, 0f)
        // A missing or zero resource id yields an empty array, so no indicators are drawn.
        indicatorPositions =
            typedArray.getResourceId(R.styleable.TaskProgressBar_indicatorPositions, 0).takeIf { it > 0 }
                ?.let { resources.getIntArray(it) } ?: IntArray(0)
        indicatorNotations =
            typedArray.getResourceId(R.styleable.TaskProgressBar_indicatorNotations, 0).takeIf { it > 0 }
                ?.let { resources.getStringArray(it) } ?: arrayOf()

        typedArray.recycle()
        AppMethodBeat.o(46934)
    }

    private fun drawIndicators(canvas: Canvas) {
        AppMethodBeat.i(46926)
        // Positions or notations without a partner at the same index are ignored.
        val indicatorCount = min(indicatorPositions.size, indicatorNotations.size)
        val progressBarX0 = (paddingStart + indicatorOffset)
        // Content width minus the inset at both ends. For example, width 400 with padding 20 on
        // each side and offset 10 gives x0 30 and width 340, so position 50 of max 100 lands at x
        // 200.
        val progressBarTotalWidth = (width - paddingStart - paddingEnd).toFloat() - indicatorOffset * 2
        val progressBarY0 = progressDrawable?.bounds?.bottom ?: paddingTop
        // Text baseline is the bar's bottom plus the lacuna plus the font's ascent height, so the
        // label's top sits lacuna pixels under the bar (or under paddingTop when there is no bar).
        val indicatorY = -(textPaint.fontMetrics.ascent) + progressBarY0 + indicatorLacuna

        for (i in 0 until indicatorCount) {
            val position = indicatorPositions[i]
            var indicatorPointX = ((progressBarX0 + progressBarTotalWidth * position / max).toInt())

            // flip the point x
            if (ResourceUtils.isRtl()) {
                // Mirrors across the full view width, not across the content area.
                indicatorPointX = width - indicatorPointX
            }

            indicatorDrawable?.let {
                // Reached marks get state_checked and the others get its negation, so one stateful
                // drawable can show both looks.
                if (position <= progress) {
                    it.state = intArrayOf(android.R.attr.state_checked)
                } else {
                    it.state = intArrayOf(-android.R.attr.state_checked)
                }
                // Centred on half the bar's intrinsic height, measured from paddingTop.
                val progressBarHeight = progressDrawable?.intrinsicHeight ?: it.intrinsicHeight
                val progressCenterY = paddingTop + progressBarHeight / 2

                val left = indicatorPointX - it.intrinsicWidth / 2
                val top = progressCenterY - it.intrinsicHeight / 2
                val right = indicatorPointX + it.intrinsicWidth / 2
                val bottom = progressCenterY + it.intrinsicHeight / 2

                it.setBounds(left, top, right, bottom)
                it.draw(canvas)
            }

            val notation = indicatorNotations[i]
            if (position <= progress) {
                textPaint.color = textColor.getColorForState(intArrayOf(android.R.attr.state_checked),
                    Color.WHITE)
            } else {
                textPaint.color = textColor.getColorForState(intArrayOf(-android.R.attr.state_checked),
                    Color.BLACK)
            }
            val notationWidth = textPaint.measureText(notation)
            var notationX = indicatorPointX - notationWidth / 2f
            // Keeps the label inside the content area. The left check wins, so a label wider than
            // the area is pinned to paddingStart and can run past the right edge.
            when {
                notationX < paddingStart -> {
                    notationX = paddingStart.toFloat()
                }
                indicatorPointX + notationWidth / 2f > width - paddingEnd -> {
                    notationX = width - paddingEnd - notationWidth
                }
            }

            canvas.drawText(notation, notationX, indicatorY, textPaint)
        }

        AppMethodBeat.o(46926)
    }

    private fun updateProgressLevel() {
        AppMethodBeat.i(46928)
        // Only a LayerDrawable holding a layer with id android.R.id.progress gets a level; any
        // other drawable is drawn unchanged.
        val progressDrawable = progressDrawable as? LayerDrawable
        progressDrawable?.let {
            val progressLayer = progressDrawable.findDrawableByLayerId(android.R.id.progress)
            if (progressLayer != null) {
                // Layer bounds stay empty until onSizeChanged sizes the drawable; returning here
                // leaves the level to be computed then.
                if (progressLayer.bounds.isEmpty) {
                    // Closes the AppMethodBeat pair before the early exit, just as the end of the
                    // method does.
                    AppMethodBeat.o(46928)
                    return
                }

                // a non-zero progress fills at least the bar's height, the rest scales with progress
                val level = if (progress == 0) {
                    0
                } else {
                    val progressBarWidth = progressLayer.bounds.width()
                    val progressBarHeight = progressLayer.bounds.height()

                    ((progressBarHeight + (progressBarWidth - progressBarHeight) * progress / max) * 10000 / progressBarWidth)
                }

                progressLayer.level = level
                // postInvalidate queues the redraw through the view's UI thread rather than
                // redrawing immediately.
                postInvalidate()
            }
        }
        AppMethodBeat.o(46928)
    }

    override fun onDraw(canvas: Canvas) {
        AppMethodBeat.i(46918)
        // The bar is drawn first so the marks and labels paint over it.
        progressDrawable?.draw(canvas)
        drawIndicators(canvas)
        AppMethodBeat.o(46918)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        AppMethodBeat.i(46911)
        val minimumWidth =
            paddingStart + paddingEnd + (progressDrawable?.intrinsicWidth ?: 0)
        // Height of one text line, reserved for the labels.
        val progressBarHeight = textPaint.fontMetrics.descent - textPaint.fontMetrics.ascent
        val minimumHeight =
            paddingTop + paddingBottom + (progressDrawable?.intrinsicHeight ?: 0) + (indicatorLacuna + progressBarHeight).toInt()

        setMeasuredDimension(resolveSizeAndState(max(minimumWidth, suggestedMinimumWidth),
            widthMeasureSpec,
            0),
            resolveSizeAndState(max(minimumHeight, suggestedMinimumHeight),
                heightMeasureSpec,
                0))
        AppMethodBeat.o(46911)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        AppMethodBeat.i(46916)
        // The bar spans the content width and keeps its intrinsic height from paddingTop;
        // drawIndicators reads its bottom edge for the label baseline.
        progressDrawable?.setBounds(paddingStart,
            paddingTop,
            w - paddingEnd,
            paddingTop + (progressDrawable?.intrinsicHeight ?: 0))

        // Bounds at the origin only; drawIndicators sets real bounds for each mark before drawing
        // it.
        indicatorDrawable?.setBounds(0,
            0,
            indicatorDrawable?.intrinsicWidth ?: 0,
            indicatorDrawable?.intrinsicHeight ?: 0)

        // Bounds are now set, so the level computed here is the first one that takes effect after
        // init.
        updateProgressLevel()
        AppMethodBeat.o(46916)
    }
}
