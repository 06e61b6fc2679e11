/*
 * Supplies the buddy triple: badge drawable, animation background drawable, text colour.
 */
package com.lorrenia.live.module.gift.view

import com.lorrenia.live.R

internal val buddyResProvider: () -> Triple<Int, Int, Int> = {
    Triple(
            R.drawable.w,
            R.drawable.c,
            R.color.g
            )
}
