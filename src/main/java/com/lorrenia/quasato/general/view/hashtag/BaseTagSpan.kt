/*
 * Base for the clickable tag spans: it stores a text color, a highlight color and a bold flag at
 * construction, plus a highlighted flag set through setHighlighted. Each redraw reads that flag to
 * choose the foreground and background, turns off underline and fake bold, and applies a bold
 * typeface when asked; subclasses add only the click handling.
 */
package com.lorrenia.quasato.general.view.hashtag

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan

abstract class BaseTagSpan : ClickableSpan {
    private val bold: Boolean
    private val textColor: Int
    private val highlightColor: Int
    private var isHighlighted: Boolean = false
    @JvmOverloads
    constructor(textColor: Int = 0, highlightColor: Int = 0, bold: Boolean = false) : super() {
        this.textColor = textColor
        this.highlightColor = highlightColor
        this.bold = bold
    }

    fun setHighlighted(highlighted: Boolean) {
        this.isHighlighted = highlighted
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isFakeBoldText = false
        // Colors are only applied when both of them are set
        if (highlightColor != 0 && textColor != 0) {
            ds.color = if (!isHighlighted) textColor else highlightColor
        }
        // This is assigned on every draw, so clearing the flag also removes an earlier highlight
        // background.
        ds.bgColor =
            Color.parseColor(if (isHighlighted) "#C8DCFF" else "#00000000")
        ds.isUnderlineText = false;
        if (bold) {
            ds.typeface = Typeface.DEFAULT_BOLD
        }
    }

}
