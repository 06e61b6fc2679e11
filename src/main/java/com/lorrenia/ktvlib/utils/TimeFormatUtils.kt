/*
 * Turns millisecond durations into short text naming only the largest nonzero unit.
 */
package com.lorrenia.ktvlib.utils

import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.ktvlib.R
import java.util.concurrent.TimeUnit

object TimeFormatUtils {

    fun formatDuration(milli: Long): String {
        val day = TimeUnit.MILLISECONDS.toDays(milli)
        // The hour, minute and second values are remainders within the next larger unit, not
        // totals.
        val hour = TimeUnit.MILLISECONDS.toHours(milli) % TimeUnit.DAYS.toHours(1L)
        val minute = TimeUnit.MILLISECONDS.toMinutes(milli) % TimeUnit.HOURS.toMinutes(1L)
        val second = TimeUnit.MILLISECONDS.toSeconds(milli) % TimeUnit.MINUTES.toSeconds(1L)
        // For example, 90061000 ms is 1 day 1 h 1 min 1 s and prints only "1" with the day string;
        // 59999 ms prints 59 seconds, and 0 prints 0 seconds.
        return if (day > 0) {
            "$day ${ResourceUtils.getString(R.string.Va)}"
        } else if (hour > 0) {
            "$hour ${ResourceUtils.getString(R.string.Wa)}"
        } else if (minute > 0) {
            "$minute ${ResourceUtils.getString(R.string.Xa)}"
        } else {
            "$second ${ResourceUtils.getString(R.string.Ya)}"
        }

    }

    fun millisToSeconds(milli: Long): Long {
        return TimeUnit.MILLISECONDS.toSeconds(milli)
    }
}
