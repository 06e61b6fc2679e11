package com.lorrenia.webpage.youtube.core

/**
 * Error reported by the web player's onError event.
 */
enum class PlayerError {
    UNKNOWN, INVALID_PARAMETER_IN_REQUEST, HTML_5_PLAYER, VIDEO_NOT_FOUND, VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER;

    companion object {
        /** Maps the player's error code (2, 5, 100, 101/150). */
        @JvmStatic
        fun fromCode(code: Int): PlayerError = when (code) {
            2 -> INVALID_PARAMETER_IN_REQUEST
            5 -> HTML_5_PLAYER
            100 -> VIDEO_NOT_FOUND
            101, 150 -> VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER
            else -> UNKNOWN
        }
    }
}
