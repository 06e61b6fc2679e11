/*
 * On each invocation, looks up R.id.bq6 through the holder as a nullable LinearLayout.
 */
package com.lorrenia.quasato.share.ui

import android.widget.LinearLayout
import com.horadrim.android.sargam.R

internal class LayoutProvider(private val holder: ShareRecordShareHolder): () -> LinearLayout? {
    override fun invoke(): LinearLayout? {
        return holder.findViewById(R.id.bq6)
    }
}
