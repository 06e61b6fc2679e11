/*
 * Shows a rounded badge with a label on a two-color horizontal gradient, filled from a
 * KtvFeedIcon, and hides the view when the data is null. Colors arrive as strings, and any that
 * fail to parse fall back to defaults, so bad data changes the look instead of throwing.
 */
package com.lorrenia.ktvlib.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.ktv.bean.feed.KtvFeedIcon

class KtvFeedIconView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val vRoot by lazy { findViewById<View>(R.id.Sd) }
    private val ivIcon by lazy { findViewById<ImageView>(R.id.m6) }
    private val tvLabel by lazy { findViewById<TextView>(R.id.n6) }

    init {
        inflate(context, R.layout.l3, this)
    }

    fun hide() {
        visibility = View.GONE
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun setData(data: KtvFeedIcon?) {
        if (data == null) {
            hide()
            return
        }
        show()
        // Rebuilt on every call, so the gradient always follows the current item's colors.
        vRoot.background = createBackground(data.bgStartColor, data.bgEndColor)
        tvLabel.text = data.label
        // A color string that parseColor rejects gives white text.
        tvLabel.setTextColor(parseColorOr(data.labelColor, Color.WHITE))
    }

    private fun createBackground(start: String?, end: String?): Drawable {
        return try {
            // Each color that fails to parse becomes transparent. If both fail, the badge has no
            // visible background but still shows its label.
            val color = intArrayOf(parseColorOr(start, Color.TRANSPARENT), parseColorOr(end, Color.TRANSPARENT))
            GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, color).apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = DensityUtils.dpToPx(10f).toFloat()
            }
        } catch (e: Exception) {
            ColorDrawable(Color.TRANSPARENT)
        }

    }

    /**
     * Catches any exception from parseColor and returns defaultValue instead.
     */
    private fun parseColorOr(color: String?, defaultValue: Int): Int {
        return try {
            Color.parseColor(color)
        } catch (ignore: Exception) {
            defaultValue
        }
    }
}
