/*
 * On each invocation, looks up R.id.dwc through the holder as a nullable TextView.
 */
package com.lorrenia.quasato.share.ui

import android.widget.TextView
import com.horadrim.android.sargam.R

internal class SubtitleTextViewProvider(private val holder: ShareRecordShareHolder) : () -> TextView? {
    override fun invoke(): TextView? {
        return holder.findViewById(R.id.dwc)
    }
}
