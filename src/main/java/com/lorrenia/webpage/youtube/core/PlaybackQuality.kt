package com.lorrenia.webpage.youtube.core

/**
 * Playback quality reported by the web player's onPlaybackQualityChange event.
 */
enum class PlaybackQuality(val code: String) {
    UNKNOWN(""), SMALL("small"), MEDIUM("medium"), LARGE("large"), HD720("hd720"), HD1080("hd1080"),
    HIGH_RES("highres"), DEFAULT("default");

    companion object {
        @JvmStatic
        fun fromCode(code: String?): PlaybackQuality = values().firstOrNull { it.code == code } ?: UNKNOWN
    }
}
