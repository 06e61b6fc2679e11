/*
 * Maps a level to a drawable resource id: levels 1–8 share icons in pairs, and any value outside
 * 1–10 reuses level 9's icon.
 */
@file:JvmName("LevelIconMapper")

package com.lorrenia.quasato.user.view

import com.lorrenia.quasato.user.R

fun getLevelIconRes(level: Int): Int {
    return when (level) {
        1 -> R.drawable.H0
        2 -> R.drawable.H0
        3 -> R.drawable.J0
        4 -> R.drawable.J0
        5 -> R.drawable.K0
        6 -> R.drawable.K0
        7 -> R.drawable.L0
        8 -> R.drawable.L0
        9 -> R.drawable.M0
        10 -> R.drawable.I0
        else -> R.drawable.M0
    }
}
