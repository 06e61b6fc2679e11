/*
 * A clickable text span that passes taps to an optional listener and draws its text underlined in
 * one fixed color.
 */
package com.lorrenia.quasato.trend.util

import android.graphics.Color
import android.text.TextPaint
import android.view.View
import com.lorrenia.quasato.general.view.hashtag.BaseTagSpan

class ClickableLinkSpan(private val listener: SpanClickListener?) : BaseTagSpan() {

    /**
     * When no listener was given, a tap does nothing.
     */
    override fun onClick(widget: View) {
        listener?.onClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
        ds.color = Color.parseColor("#FF366BA0")
    }

    interface SpanClickListener {
        fun onClick(widget: View)
    }
}
