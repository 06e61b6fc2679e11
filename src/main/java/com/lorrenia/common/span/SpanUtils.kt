@file:JvmName("SpanUtils")

package com.lorrenia.common.span

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan

/**
 * size is in pixels; start is inclusive, end exclusive, and both must lie within text.
 */
fun sizeSpan(start: Int, end: Int, text: String, size: Int): SpannableString {
    val spannable = SpannableString(text)
    spannable.setSpan(AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannable
}
