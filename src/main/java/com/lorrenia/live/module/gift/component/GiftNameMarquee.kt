/*
 * Starts an endlessly repeating marquee on a gift name and selects the view so that it scrolls.
 * GiftBaseComponent posts it for selected cells.
 */
package com.lorrenia.live.module.gift.component

import android.text.TextUtils
import android.widget.TextView

internal class GiftNameMarquee(private val textView: TextView) : Runnable {

    override fun run() {
        textView.marqueeRepeatLimit = -1
        textView.isSelected = true
        textView.ellipsize = TextUtils.TruncateAt.MARQUEE
    }
}
