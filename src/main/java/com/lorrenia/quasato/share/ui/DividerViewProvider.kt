/*
 * On each invocation, looks up the view with id R.id.cnh through the holder, possibly null.
 */
package com.lorrenia.quasato.share.ui

import android.view.View
import com.horadrim.android.sargam.R

internal class DividerViewProvider(private val holder: ShareRecordShareHolder) : () -> View? {
    override fun invoke(): View? {
        return holder.findViewById(R.id.cnh)
    }
}
