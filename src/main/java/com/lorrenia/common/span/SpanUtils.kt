@file:JvmName("SpanUtils")

package com.lorrenia.common.span

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan

/**
 * size is in pixels; start is inclusive, end exclusive, and both must lie within str.
 */
fun sizeSpan(start: Int, end: Int, str: String, size: Int): SpannableString {
    val string = SpannableString(str)
    string.setSpan(AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return string
}
