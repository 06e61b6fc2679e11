/*
 * Builds styled lyric text views for a ViewSwitcher. Each makeView call creates a LyricTextView
 * and copies the factory's current style fields into it through applyStyle. The setters only
 * change those fields, so a new value reaches views created after the call and never views already
 * handed out. To style both views of a switcher, call the setters before the switcher asks the
 * factory for its views.
 */
package com.lorrenia.quasato.general.recorder.ui.lyric.shortvideo

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ViewSwitcher
import com.lorrenia.framework.utils.DensityUtils

class LyricViewFactory(private val context: Context, private var variant: Int) : ViewSwitcher.ViewFactory {
    /**
     * Sizes are converted from sp to pixels once, at construction, and truncated to whole pixels;
     * the setters take values that are already in pixels.
     */
    private var normalTextSize = DensityUtils.spToPx(20f).toInt()
    private var selectTextSize = DensityUtils.spToPx(22f).toInt()
    private var normalTextColor = Color.WHITE
    private var selectTextColor = Color.RED
    private var selectTextStyle = Typeface.BOLD
    private var textGravity = Gravity.TOP or Gravity.START
    private var lyricMaxLines = 4
    private var shadowRadius = 1f
    private var shadowDx = 1f
    private var shadowDy = 1f
    private var shadowColor: Int = Color.BLACK

    private fun createLyricView(): View {
        return LyricTextView(context).apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            // Text that runs past the line limit is cut at its end.
            ellipsize = TextUtils.TruncateAt.END
            applyStyle(this)
        }
    }

    /**
     * Pushes all eight style settings into the view; the four shadow values go in together through
     * one setTextShadow call.
     */
    private fun applyStyle(textView: LyricTextBase) {
        textView.apply {
            setNormalTextSize(normalTextSize)
            setNormalTextColor(normalTextColor)
            setSelectTextSize(selectTextSize)
            setSelectTextColor(selectTextColor)
            setSelectTextStyle(selectTextStyle)
            setLyricMaxLines(lyricMaxLines)
            setTextGravity(textGravity)
            setTextShadow(shadowRadius, shadowDx, shadowDy, shadowColor)
        }
    }

    /**
     * This setter and the ones below it only record a value; applyStyle reads it the next time
     * makeView runs.
     */
    fun setTextGravity(gravity: Int) {
        textGravity = gravity
    }

    fun setLyricMaxLines(lines: Int) {
        lyricMaxLines = lines
    }

    fun setNormalTextColor(color: Int) {
        normalTextColor = color
    }

    fun setNormalTextSize(size: Int) {
        normalTextSize = size
    }

    fun setSelectTextColor(color: Int) {
        selectTextColor = color
    }

    fun setSelectTextSize(size: Int) {
        selectTextSize = size
    }

    fun setSelectTextStyle(style: Int) {
        selectTextStyle = style
    }

    fun setShadowColor(color: Int) {
        shadowColor = color
    }

    fun setShadowDx(dx: Float) {
        shadowDx = dx
    }

    fun setShadowDy(dy: Float) {
        shadowDy = dy
    }

    fun setShadowRadius(radius: Float) {
        shadowRadius = radius
    }

    override fun makeView(): View {
        return if (variant != 0) {
            createLyricView()
        } else {
            createLyricView()
        }
    }
}
