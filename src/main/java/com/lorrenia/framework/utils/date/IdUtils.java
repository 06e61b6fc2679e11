package com.lorrenia.framework.utils.date;

import java.util.concurrent.TimeUnit;

/**
 * Times for list rows and pickers.
 */
public class IdUtils {

    /** A timestamp given in unit as "5 minutes ago", "Yesterday at 10:20" or a date. */
    public static String formatTime(long time, TimeUnit unit) {
        return DateUtils2.getRelativeTime(unit.toSeconds(time));
    }

    /** A length in seconds as "mm:ss", or "HH:mm:ss" from an hour on. */
    public static String formatDuration(long seconds) {
        return DateUtils2.formatDuration(TimeUnit.SECONDS.toMillis(seconds));
    }

    public static long toSeconds(long millis) {
        return TimeUnit.MILLISECONDS.toSeconds(millis);
    }
}
