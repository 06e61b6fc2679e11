/*
 * Supplies the couple triple: badge drawable, animation background drawable, text colour.
 */
package com.lorrenia.live.module.gift.view

import com.lorrenia.live.R

internal val coupleProvider: () -> Triple<Int, Int, Int> = {
    Triple(
            R.drawable.y,
            R.drawable.e,
            R.color.i
    )
}
