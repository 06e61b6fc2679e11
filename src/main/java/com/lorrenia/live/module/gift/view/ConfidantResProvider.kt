/*
 * Supplies the confidant triple: badge drawable, animation background drawable, text colour.
 */
package com.lorrenia.live.module.gift.view

import com.lorrenia.live.R

internal val confidantResProvider: () -> Triple<Int, Int, Int> = {
    Triple(
            R.drawable.x,
            R.drawable.d,
            R.color.h
            )
}
