/*
 * Text view that always reports itself selected and focused, so a marquee ellipsize keeps
 * scrolling even when the view never really holds focus.
 */
package com.lorrenia.common.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class MarqueTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.appcompat.widget.AppCompatTextView(context, attrs, defStyleAttr) {

    // Always report selected and focused so the marquee keeps running.
    override fun isSelected(): Boolean {
        return true
    }

    override fun isFocused(): Boolean {
        return true
    }
}
