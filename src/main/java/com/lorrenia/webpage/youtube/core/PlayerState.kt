package com.lorrenia.webpage.youtube.core

/**
 * State of the web player, as reported by its onStateChange event.
 */
enum class PlayerState {
    UNKNOWN, UNSTARTED, ENDED, PLAYING, PAUSED, BUFFERING, VIDEO_CUED;

    companion object {
        /** Maps the player's numeric state (-1 unstarted, 0 ended, 1 playing, 2 paused, 3 buffering, 5 cued). */
        @JvmStatic
        fun fromCode(code: Int): PlayerState = when (code) {
            -1 -> UNSTARTED
            0 -> ENDED
            1 -> PLAYING
            2 -> PAUSED
            3 -> BUFFERING
            5 -> VIDEO_CUED
            else -> UNKNOWN
        }
    }
}
