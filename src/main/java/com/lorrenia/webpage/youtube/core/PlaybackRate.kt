package com.lorrenia.webpage.youtube.core

/**
 * Playback speed of the web player; [value] is the rate as a multiple of normal speed.
 */
enum class PlaybackRate(val value: Float) {
    UNKNOWN(1f), RATE_0_25(0.25f), RATE_0_5(0.5f), RATE_0_75(0.75f), RATE_1(1f), RATE_1_25(1.25f),
    RATE_1_5(1.5f), RATE_1_75(1.75f), RATE_2(2f);

    companion object {
        @JvmStatic
        fun fromValue(value: Float): PlaybackRate =
            values().firstOrNull { it != UNKNOWN && it.value == value } ?: UNKNOWN
    }
}
