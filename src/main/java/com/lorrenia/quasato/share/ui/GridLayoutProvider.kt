/*
 * Fetches view R.id.cs_ from the holder on each call; the cast throws if it is absent or another
 * type.
 */
package com.lorrenia.quasato.share.ui

import android.view.View
import com.horadrim.android.sargam.R

internal class GridLayoutProvider(private val holder: ShareRecordShareHolder): () -> ShareRecordGridLayout {
    override fun invoke(): ShareRecordGridLayout {
        return holder.findViewById<View>(R.id.cs_) as ShareRecordGridLayout
    }
}
