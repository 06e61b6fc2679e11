/*
 * Runnable posted from BaggageComponent that puts a TextView into endless marquee. A repeat limit
 * of -1 means forever, and the view must be selected for the scrolling to run.
 */
package com.lorrenia.live.module.gift.component

import android.text.TextUtils
import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat

internal class MarqueeStarter(private val textView: TextView) : Runnable {

    override fun run() {
        AppMethodBeat.i(71148)
        textView.setMarqueeRepeatLimit(-1)
        textView.isSelected = true
        textView.ellipsize = TextUtils.TruncateAt.MARQUEE
        AppMethodBeat.o(71148)
    }
}
