/*
 * Derives a cover width from the screen width and the item count.
 */
package com.lorrenia.glidesdk.option

import android.content.Context
import com.bumptech.glide.load.Option

object CoverWidthOption {
    fun calculateWidth(context: Context, count: Int): Int {
        // Three columns for 3 or more than 4 items, else two: a 1080 px screen with count 4 gives
        // 540.
        val splitLine = if (count > 4 || count == 3) {
            3
        } else {
            2
        }
        val displayMetrics = context.resources.displayMetrics
        return displayMetrics.widthPixels / splitLine
    }

    val urlWidthOption: Option<Int> = Option.memory<Int>("com.lorrenia.glidesdk.custom.options.UrlWidth", -1)
}
