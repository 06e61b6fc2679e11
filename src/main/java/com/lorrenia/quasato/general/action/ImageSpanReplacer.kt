/*
 * Swaps each ImageSpan in a SpannableStringBuilder for a PaddedImageSpan centered on the text
 * line, keeping its drawable and range. A null text or one without image spans is left alone, and
 * an exception is printed, leaving spans after the failing one unchanged.
 */
package com.lorrenia.quasato.general.action

import android.text.SpannableStringBuilder
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import com.tencent.matrix.trace.core.AppMethodBeat

object ImageSpanReplacer {

    fun replaceImageSpans(text: SpannableStringBuilder?) {
        AppMethodBeat.i(82203)
        if (text == null) {
            AppMethodBeat.o(82203)
            return
        }

        try {
            // PaddedImageSpan extends ImageSpan, so spans already replaced are found again and
            // re-created with zero padding on a second call.
            val spans: Array<ImageSpan>? = text.getSpans(0, text.length, ImageSpan::class.java)
            if (spans == null || spans.isEmpty()) {
                AppMethodBeat.o(82203)
                return
            }
            for (it in spans) {
                val spanStart = text.getSpanStart(it)
                val spanEnd = text.getSpanEnd(it)
                val drawable = it.drawable
                val centerImageSpan = PaddedImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER)
                text.removeSpan(it)
                text.setSpan(centerImageSpan, spanStart, spanEnd, 1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AppMethodBeat.o(82203)
    }

}
