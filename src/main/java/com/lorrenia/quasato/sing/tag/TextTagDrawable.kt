package com.lorrenia.quasato.sing.tag

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat

/**
 * A song tag: the text in the given size and colour on the given background, sized to the text
 * with a little padding (so a tag of wrap-content size fits it).
 */
open class TextTagDrawable(
    resources: Resources,
    private val text: String,
    textSizeSp: Float,
    @ColorRes textColor: Int,
    @DrawableRes background: Int = 0
) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, resources.displayMetrics)
        color = ResourcesCompat.getColor(resources, textColor, null)
        textAlign = Paint.Align.CENTER
    }
    private val backgroundDrawable: Drawable? =
        if (background != 0) ResourcesCompat.getDrawable(resources, background, null) else null
    private val horizontalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics).toInt()
    private val verticalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics).toInt()
    private val textBounds = Rect().also { paint.getTextBounds(text, 0, text.length, it) }

    override fun getIntrinsicWidth(): Int = paint.measureText(text).toInt() + horizontalPadding * 2

    override fun getIntrinsicHeight(): Int = (paint.fontMetrics.descent - paint.fontMetrics.ascent).toInt() + verticalPadding * 2

    override fun draw(canvas: Canvas) {
        val area = bounds
        backgroundDrawable?.let {
            it.bounds = area
            it.draw(canvas)
        }
        val baseline = area.exactCenterY() - textBounds.exactCenterY()
        canvas.drawText(text, area.exactCenterX(), baseline, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        backgroundDrawable?.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
