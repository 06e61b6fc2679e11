package com.lorrenia.webpage.youtube.util

import java.util.Locale

object YouTubeTimeUtils {
    /**
     * Formats a duration in seconds as "m:ss", or "h:mm:ss" from one hour up; negative values
     * count as 0.
     */
    @JvmStatic
    fun formatDuration(seconds: Int): String {
        val total = if (seconds < 0) 0 else seconds
        val hours = total / 3600
        val minutes = total % 3600 / 60
        val secs = total % 60
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs)
        } else {
            String.format(Locale.US, "%d:%02d", minutes, secs)
        }
    }

    /** Formats a play position or length in seconds like [formatDuration]; fractions are dropped. */
    @JvmStatic
    fun formatTime(seconds: Float): String = formatDuration(seconds.toInt())
}
