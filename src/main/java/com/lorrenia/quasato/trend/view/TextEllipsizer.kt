/*
 * Fits text into a fixed number of lines at a given width by measuring it with a StaticLayout.
 * When the text overflows, the last allowed line is cut short and three dots are appended. The cut
 * falls on a code-point boundary, so surrogate pairs stay whole. Any exception while cutting falls
 * back to showing the full text.
 */
package com.lorrenia.quasato.trend.view

import android.graphics.Color
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.widget.TextView

object TextEllipsizer {
    /**
     * Shows [originText] in [textView], cut to [maxLines] lines of [maxWidth] and ended with "..." when it is longer.
     */
    fun ellipsizeText(originText: CharSequence, maxWidth: Int, textView: TextView, maxLines: Int) {
        textView.highlightColor = Color.TRANSPARENT
        val paint = textView.paint
        if (originText.isEmpty()) {
            textView.text = originText
            return
        }
        val layout = StaticLayout(originText, paint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0f, false)
        if (layout.lineCount <= maxLines) {
            textView.text = originText
        } else {
            val start = layout.getLineStart(maxLines - 1)
            val end = layout.getLineEnd(maxLines - 1)
            val displayLayout = StaticLayout("...", paint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0f, false)
            val ellipsisCount = displayLayout.getLineEnd(0)
            // The last line's width, counted in ellipsis lengths, sets how much to trim: with a
            // 3-char ellipsis, a 13-char line gives 4 and drops 9 chars, while a 2-char line gives
            // 0 and drops 1.
            val space: Int = (end - start) / ellipsisCount
            try {
                val finalEnd = end - when (space) {
                    0 -> 1
                    1 -> ellipsisCount
                    2 -> ellipsisCount * 2
                    else -> ellipsisCount * 3
                }
                run {
                    val rawText = originText.toString()
                    // Count whole code points that still fit before the cut position
                    var i = 0
                    // Stops at the last code point that ends at or before finalEnd.
                    while (finalEnd >= rawText.offsetByCodePoints(0, i + 1)) {
                        i++
                    }
                    val offset = rawText.offsetByCodePoints(0, i)
                    textView.text = SpannableStringBuilder(originText, 0, offset).append("...")
                }
            } catch (e: Exception) {
                textView.text = originText
            }
        }
    }
}
