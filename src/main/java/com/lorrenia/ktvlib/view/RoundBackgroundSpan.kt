/*
 * Span that replaces its text range with the same text drawn over a rounded, filled rectangle.
 * getSize reserves room for the box by adding the margins and padding to the measured text width.
 * It also enlarges the line's font metrics so that stacked lines leave vertical space. draw then
 * paints the background box and draws the text over it, inset by the left margin plus the left
 * padding.
 */
package com.lorrenia.ktvlib.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.style.ReplacementSpan
import androidx.annotation.ColorInt
import com.tencent.matrix.trace.core.AppMethodBeat

class RoundBackgroundSpan(
    @ColorInt
    private val backgroundColor: Int,
    @ColorInt
    private val textColor: Int,
    private val cornerRadius: Int,
    private val paddingRect: Rect,
    private val marginRect: Rect
) : ReplacementSpan() {
    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        AppMethodBeat.i(156444)
        // Null text draws nothing, but the trace is still closed.
        text ?: return AppMethodBeat.o(156444)
        val txtWidth = paint.measureText(text.subSequence(start, end).toString())
        val fm: Paint.FontMetricsInt = paint.fontMetricsInt
        val rectF = RectF()
        // The shared paint is recoloured here and is left set to textColor after draw returns.
        paint.color = backgroundColor
        val baseLine = y.toFloat()
        // fm.top is negative, so the box top sits above the baseline. For example, with baseline
        // 100, fm.top -30 and top padding 4, the top is 66. The top and bottom margins only
        // enlarge the metrics in getSize; they are not applied to the box.
        val top2 = baseLine + fm.top
        rectF.set(
            x + marginRect.left,
            top2 - paddingRect.top,
            x + marginRect.left + txtWidth + paddingRect.left + paddingRect.right,
            baseLine + fm.bottom + paddingRect.bottom
        )
        // 绘制圆角矩形背景色
        canvas.drawRoundRect(
            rectF,
            cornerRadius.toFloat(),
            cornerRadius.toFloat(),
            paint
        )
        // 绘制文字
        paint.color = textColor
        // The text starts at the left margin plus the left padding. The box's right edge is at x +
        // left margin + text width + both paddings, which leaves the right margin reserved by
        // getSize blank.
        canvas.drawText(
            text, // text
            start, //start index of text
            end, // end index of text
            x + paddingRect.left + marginRect.left,
            baseLine,
            paint
        )
        AppMethodBeat.o(156444)
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fmi: Paint.FontMetricsInt?
    ): Int {
        AppMethodBeat.i(156436)
        // Null text reports a width of 0.
        text ?: return AppMethodBeat.o(156436).let { 0 }
        if (fmi != null) {
            // 扩展span所占的高度，这样才能使span间上下有间距
            val fm = paint.fontMetrics
            fmi.top = (fm.top - paddingRect.top - marginRect.top).toInt()
            fmi.ascent = (fm.ascent - paddingRect.top - marginRect.top).toInt()
            fmi.descent = (fm.descent + paddingRect.bottom + marginRect.bottom).toInt()
            fmi.bottom = (fm.bottom + paddingRect.bottom + marginRect.bottom).toInt()
        }
        // 计算span实际宽度
        val measureText = paint.measureText(text.subSequence(start, end).toString())
        AppMethodBeat.o(156436)
        // Example: margins 2 and 2, paddings 6 and 6, and a text width of 40.5 give 56.5, which
        // toInt truncates to 56.
        return (marginRect.left + paddingRect.left + measureText + paddingRect.right + marginRect.right).toInt()
    }
}
