package com.lorrenia.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.lorrenia.common.R

/**
 * The app's text button. setStyle gives it the background and text colour of one of the
 * ButtonStyle presets. While clickAble is false the button is dimmed and clicks do not reach the
 * ClickListener.
 */
class QuasaToButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun interface ClickListener {
        fun onClick(view: View)
    }

    class Style(@DrawableRes val backgroundRes: Int, @ColorRes val textColorRes: Int)

    /**
     * Presets, read as ButtonStyle.first from Kotlin and ButtonStyle.getFirst() from Java.
     */
    object ButtonStyle {
        // Filled accent background, white text.
        private val FIRST = Style(R.drawable.common_button_first_bg, R.color.common_button_first_text)
        // Accent outline, accent text.
        private val SECOND = Style(R.drawable.common_button_second_bg, R.color.common_button_second_text)
        // Filled dark background, white text.
        private val FOURTH = Style(R.drawable.common_button_fourth_bg, R.color.common_button_fourth_text)

        val first: Style
            @JvmName("first") get() = FIRST
        val second: Style
            @JvmName("second") get() = SECOND
        val fourth: Style
            @JvmName("fourth") get() = FOURTH

        @JvmStatic
        fun getFirst(): Style = FIRST

        @JvmStatic
        fun getSecond(): Style = SECOND

        @JvmStatic
        fun getFourth(): Style = FOURTH
    }

    private var listener: ClickListener? = null

    var style: Style? = null
        @JvmName("currentStyle") get
        @JvmName("applyStyle") set(value) {
            field = value
            value?.let {
                setBackgroundResource(it.backgroundRes)
                setTextColor(ContextCompat.getColor(context, it.textColorRes))
            }
        }

    var clickAble: Boolean = true
        @JvmName("clickAbleValue") get
        @JvmName("applyClickAble") set(value) {
            field = value
            alpha = if (value) 1f else 0.5f
        }

    init {
        gravity = Gravity.CENTER
        super.setOnClickListener { view ->
            if (clickAble) {
                listener?.onClick(view)
            }
        }
    }

    fun setStyle(style: Style) {
        this.style = style
    }

    fun setClickAble(clickAble: Boolean) {
        this.clickAble = clickAble
    }

    fun setListener(listener: ClickListener?) {
        this.listener = listener
    }
}
