/*
 * Draws an ImageSpan's drawable with optional horizontal padding on each side and its own vertical
 * placement. getSize reports the drawable's right bound plus twice the padding and, when given
 * font metrics, reshapes them around the drawable; draw shifts the drawable right by one padding
 * and picks a y offset from the span's alignment.
 */
package com.lorrenia.quasato.general.action

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import com.tencent.matrix.trace.core.AppMethodBeat

class PaddedImageSpan @JvmOverloads constructor(
    drawable: Drawable,
    verticalAlignment: Int,
    private val horizontalPadding: Int = 0
) : ImageSpan(drawable, verticalAlignment) {
    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        AppMethodBeat.i(82173)
        val d = drawable
        canvas.save()
        val fm = paint.fontMetricsInt
        var transY = bottom - d.bounds.bottom
        if (mVerticalAlignment == ImageSpan.ALIGN_BASELINE) {
            transY -= fm.descent
        } else if (mVerticalAlignment == DynamicDrawableSpan.ALIGN_CENTER) {
            // Centers the drawable on the text's mid-height: baseline y 100, ascent -30, descent
            // 10 and a drawable bottom of 20 give transY = (110 + 70) / 2 - 10 = 80.
            transY = (y + fm.descent + y + fm.ascent) / 2 - d.bounds.bottom / 2
        }

        canvas.translate(x + horizontalPadding, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
        AppMethodBeat.o(82173)
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        AppMethodBeat.i(82179)
        val d = drawable

        val rect = d.bounds
        if (fm != null) {
            fm.also {
                val fmPaint = paint.fontMetricsInt
                val fontHeight = fmPaint.bottom - fmPaint.top
                val drHeight = rect.bottom - rect.top

                // A quarter of the font height shifts the line box up: font height 40 and drawable
                // height 20 give padding 10, ascent -20 and descent 0.
                val padding = fontHeight / 4
                it.ascent = -(drHeight / 2 + padding)
                it.top = it.ascent

                it.bottom = drHeight / 2 - padding
                it.descent = it.bottom
            }
        }
        val result = rect.right + horizontalPadding * 2
        AppMethodBeat.o(82179)
        return result
    }
}
