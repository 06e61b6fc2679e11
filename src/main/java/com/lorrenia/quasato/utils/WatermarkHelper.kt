/*
 * Builds an ARGB bitmap watermark by scaling a raw image to the requested width with its aspect
 * ratio kept, then optionally draws shadowed white text over it. The text is anchored at the left
 * padding or right-aligned.
 */
package com.lorrenia.quasato.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Rect
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.mediacore.R

object WatermarkHelper {

    fun createWatermark(left: Boolean, width: Int, content: String?): Bitmap {
        AppMethodBeat.i(78803)
        val bitmap = ResourceUtils.getBitmap(R.raw.rawId)
        // For example, a 400x100 source at width 200 gives scale 0.5 and height 50. createBitmap
        // rejects non-positive sizes, so width and the scaled height must be at least 1.
        val scale = width / bitmap.width.toFloat()
        val height = (bitmap.height * scale).toInt()
        val watermark = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.isAntiAlias = true
        paint.isFilterBitmap = true
        paint.isDither = true
        val canvas = Canvas(watermark)
        // Applies anti-aliasing and bitmap filtering to every draw on this canvas.
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        canvas.drawBitmap(bitmap,
                Rect(0, 0, bitmap.width, bitmap.height),
                Rect(0, 0, width, height), paint)
        // Layout values are specified for a 200px wide watermark and scaled to the target width
        val baseScale = width / 200f
        // At width 400, baseScale is 2, so padding is 18, the right anchor is 362, the text size
        // is 26 and the baseline is 98.
        val padding = 9 * baseScale
        val gravity = if (left) {
            padding
        } else {
            watermark.width - 19 * baseScale
        }

        // With null content, the scaled image alone is returned.
        if (content != null) {
            val textColor = Color.parseColor("#FFFFFFFF")
            val textBaseline: Float
            val textSize = 13 * baseScale
            textBaseline = 49 * baseScale
            paint.color = textColor
            paint.textSize = textSize
            paint.setShadowLayer(1f, 1f, 1f, Color.parseColor("#4D000000"))
            val rtl = if (left) {
                padding
            } else {
                val bounds = Rect()
                paint.getTextBounds(content, 0, content.length, bounds)
                // Subtracting the measured width makes the text end at the anchor, so a 100px
                // string at width 400 starts at x 262.
                gravity - bounds.width()
            }

            canvas.drawText(content, rtl, textBaseline, paint)

            canvas.save()

            canvas.restore()
        }
        // This closes the trace opened with the same id on entry.
        AppMethodBeat.o(78803)
        return watermark
    }

}
