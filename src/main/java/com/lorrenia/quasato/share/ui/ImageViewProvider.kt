/*
 * Fetches view R.id.b6a from the holder on each call; the cast throws if it is absent or not an
 * ImageView.
 */
package com.lorrenia.quasato.share.ui

import android.view.View
import android.widget.ImageView
import com.horadrim.android.sargam.R

internal class ImageViewProvider(private val holder: ShareRecordShareHolder) : () -> ImageView {
    override fun invoke(): ImageView {
        return holder.findViewById<View>(R.id.b6a) as ImageView
    }
}
