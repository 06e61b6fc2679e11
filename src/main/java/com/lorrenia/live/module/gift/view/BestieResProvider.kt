/*
 * Supplies the bestie triple: badge drawable, animation background drawable, text colour.
 */
package com.lorrenia.live.module.gift.view

import com.lorrenia.live.R

internal val bestieResProvider: () -> Triple<Int, Int, Int> = {

    Triple(
            R.drawable.v,
            R.drawable.b,
            R.color.f
            )
}
