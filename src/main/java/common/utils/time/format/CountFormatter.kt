package common.utils.time.format

import java.text.DateFormat
import java.util.Date

/**
 * The time of a message in the message lists: relative to now ("5 min ago") when relative is true,
 * else the date and time. The time is given in epoch seconds.
 */
object CountFormatter {
    @JvmStatic
    fun formatTime(relative: Boolean, epochSeconds: Long): String =
        if (relative) com.lorrenia.framework.utils.CountFormatter.formatTime(epochSeconds)
        else DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(epochSeconds * 1000L))
}
