/*
 * Holds a list of bitmaps and reports whether every entry is present and not recycled; a null list
 * counts as unavailable.
 */
package com.lorrenia.quasato.online.announcement

import android.graphics.Bitmap

class BitmapListHolder(
    userId: Int = 0,
    @JvmField var bitmaps: List<Bitmap?>? = null
) {
    fun isAllAvailable(): Boolean {
        return bitmaps?.all { bitmap ->
            bitmap != null && !bitmap.isRecycled
        } ?: false
    }
}
