package com.lorrenia.quasato.sing.tag

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat

/**
 * The user-level tag of a song row: "Lv.N" in a rounded outline of the text colour.
 */
class LevelTagDrawable(
    resources: Resources,
    level: Int,
    textSizeSp: Float,
    @ColorRes textColor: Int
) : TextTagDrawable(resources, "Lv.$level", textSizeSp, textColor) {
    private val strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics)
    private val outline = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@LevelTagDrawable.strokeWidth
        color = ResourcesCompat.getColor(resources, textColor, null)
    }
    private val rect = RectF()

    override fun draw(canvas: Canvas) {
        val half = strokeWidth / 2
        rect.set(bounds.left + half, bounds.top + half, bounds.right - half, bounds.bottom - half)
        val radius = rect.height() / 2
        canvas.drawRoundRect(rect, radius, radius, outline)
        super.draw(canvas)
    }
}
