// Stand-in for Anko's buildSpanned.kt (anko-commons 0.10.x), which no Maven registry serves any more:
// the SpannableStringBuilder helpers that append a text and cover just that text with the spans given.
@file:JvmName("BuildSpannedKt")

package org.jetbrains.anko

import android.text.SpannableStringBuilder
import android.text.Spanned

fun SpannableStringBuilder.append(text: CharSequence, vararg spans: Any) {
    val textLength = text.length
    append(text)
    spans.forEach { span ->
        setSpan(span, this.length - textLength, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

fun SpannableStringBuilder.append(text: CharSequence, span: Any) {
    val textLength = text.length
    append(text)
    setSpan(span, this.length - textLength, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
