package com.lorrenia.framework.utils.date;

import com.lorrenia.framework.utils.ServerClock;

import java.util.concurrent.TimeUnit;

/**
 * Timestamps in a SimpleDateFormat pattern; see ServerClock.formatTime.
 */
public class DateTimeUtils {

    public static String formatTime(long time, TimeUnit unit, String pattern) {
        return ServerClock.formatTime(time, unit, pattern);
    }
}
