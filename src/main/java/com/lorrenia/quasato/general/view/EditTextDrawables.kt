package com.lorrenia.quasato.general.view

import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.EditText

/**
 * Appends [drawable] as an inline image at the end of the text, [paddingStart] pixels after it
 * (the share dialog's edit pencil). The drawable's bounds must already be set.
 */
fun EditText.insertDrawable(drawable: Drawable, paddingStart: Int) {
    val bounds = drawable.bounds
    val inset = InsetDrawable(drawable, paddingStart, 0, 0, 0)
    inset.setBounds(0, 0, bounds.width() + paddingStart, bounds.height())
    val builder = SpannableStringBuilder(text ?: "")
    val start = builder.length
    builder.append(" ")
    builder.setSpan(ImageSpan(inset, ImageSpan.ALIGN_BASELINE), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    setText(builder)
}
