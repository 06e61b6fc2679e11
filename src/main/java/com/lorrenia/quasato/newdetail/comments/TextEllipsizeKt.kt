/*
 * Cuts text to a set number of lines, measured with the TextView's own paint at the given width,
 * and ends it with two dots plus a clickable label string. Tapping the label puts the full text
 * back. Text that already fits is set unchanged, and any exception during truncation also falls
 * back to the full text.
 */
package com.lorrenia.quasato.newdetail.comments

import android.graphics.Color
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.general.view.hashtag.BaseTagSpan
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils

fun ellipsize(originText: CharSequence, width: Int, textView: TextView, lines: Int) {
    AppMethodBeat.i(41382)
    // A transparent highlight hides the press color when the label span is tapped.
    textView.highlightColor = Color.TRANSPARENT
    val paint = textView.paint
    val ell = ResourceUtils.getString(R.string.bc6)
    if (originText.isEmpty()) {
        textView.text = originText
        AppMethodBeat.o(41382)
        return
    }
    val staticLayout = StaticLayout(originText, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0f, false)
    if (staticLayout.lineCount <= lines) {
        textView.text = originText
    } else {
        val lastLixLineStart: Int = staticLayout.getLineStart(lines - 1)
        val lastLixLineEnd: Int = staticLayout.getLineEnd(lines - 1)
        val text: CharSequence = "..$ell"
        val ellipsisStringLayout =
            StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0f, false)
        // getLineEnd(0) is a character count, not pixels, so this value and the widths derived
        // from it below are all character counts.
        val ellipsisWidth = ellipsisStringLayout.getLineEnd(0)

        val moreThanCount = (lastLixLineEnd - lastLixLineStart) / ellipsisWidth
        try {
            // Example: a last line of 30 characters with a 6-character ellipsis gives 5, so 18
            // characters are dropped; a last line shorter than the ellipsis drops just 1.
            val offset: Int = when (moreThanCount) {
                0 -> 1
                1 -> ellipsisWidth
                2 -> ellipsisWidth * 2
                else -> ellipsisWidth * 3
            }
            val okWidth: Int = lastLixLineEnd - offset
            val plainText = originText.toString()
            var end = 0

            // Finds the largest code point count whose string offset stays within okWidth, so a
            // surrogate pair is never split.
            while (true) {
                val nextIndex = end + 1
                if (plainText.offsetByCodePoints(0, nextIndex) <= okWidth) {
                    end = nextIndex
                } else {
                    break
                }
            }
            // Copying from originText keeps its spans on the part that stays.
            val builder = SpannableStringBuilder(originText, 0, plainText.offsetByCodePoints(0, end))
                .append("..")
                .append(ell)
            // The span covers only the label, not the dots.
            builder.setSpan(
                object : BaseTagSpan() {
                    override fun onClick(widget: View) {
                        AppMethodBeat.i(41380)
                        textView.text = originText
                        AppMethodBeat.o(41380)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        AppMethodBeat.i(41381)
                        super.updateDrawState(ds)
                        ds.color = HashTagTextUtils.topicColor
                        ds.isUnderlineText = false
                        ds.clearShadowLayer()
                        AppMethodBeat.o(41381)
                    }
                }, builder.length - ell.length, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            textView.text = builder
        } catch (e: Exception) {
            textView.text = originText
        }
    }
    AppMethodBeat.o(41382)
}
