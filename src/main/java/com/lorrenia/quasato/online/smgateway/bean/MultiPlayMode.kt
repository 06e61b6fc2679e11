/*
 * Play mode numbers for the multiplayer: 1 plays in order, 2 shuffles, 3 repeats a single song.
 */
package com.lorrenia.quasato.online.smgateway.bean

interface MultiPlayMode {
    companion object {
        const val MODE_SEQUENCE = 1
        const val MODE_SHUFFLE = 2
        const val MODE_SINGLE_CYCLE = 3
    }
}
