package com.lorrenia.quasato.online.view.span

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes

/**
 * Image span drawn centred on the text line instead of sitting on the baseline, so an icon lines
 * up with the middle of the glyphs beside it.
 */
class CenteredImageSpan : ImageSpan {

    constructor(context: Context, @DrawableRes resourceId: Int) : super(context, resourceId)

    constructor(drawable: Drawable, verticalAlignment: Int) : super(drawable, verticalAlignment)

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val rect = drawable.bounds
        if (fm != null) {
            val fontMetrics = paint.fontMetricsInt
            val fontHeight = fontMetrics.descent - fontMetrics.ascent
            val centerY = fontMetrics.ascent + fontHeight / 2
            val drawableHeight = rect.height()
            fm.ascent = centerY - drawableHeight / 2
            fm.top = fm.ascent
            fm.descent = centerY + drawableHeight / 2
            fm.bottom = fm.descent
        }
        return rect.right
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val d = drawable
        canvas.save()
        val fontMetrics = paint.fontMetricsInt
        val transY = y + (fontMetrics.descent + fontMetrics.ascent) / 2 - d.bounds.height() / 2
        canvas.translate(x, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
