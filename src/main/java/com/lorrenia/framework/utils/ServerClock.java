package com.lorrenia.framework.utils;

import com.lorrenia.framework.utils.date.DateUtils2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Times for display: durations, clock times and dates from timestamps (most of the work is in
 * DateUtils2).
 */
public class ServerClock {

    private static final String DEFAULT_TIME_PATTERN = "HH:mm";

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long millisToSeconds(long millis) {
        return TimeUnit.MILLISECONDS.toSeconds(millis);
    }

    /** A duration in milliseconds rounded to whole seconds, as it is shown. */
    public static long toDisplayTime(long millis) {
        return Math.round(millis / 1000d) * 1000L;
    }

    /** A duration in milliseconds as "mm:ss", or "HH:mm:ss" from an hour on. */
    public static String formatTime(long millis) {
        return DateUtils2.formatDuration(millis);
    }

    public static String formatDate(long millis) {
        return DateUtils2.formatDuration(millis);
    }

    /** The local clock time ("HH:mm") of a timestamp given in unit. */
    public static String formatTime(long time, TimeUnit unit) {
        return formatTime(time, unit, DEFAULT_TIME_PATTERN);
    }

    /** A timestamp given in unit, in the local time zone, with a SimpleDateFormat pattern. */
    public static String formatTime(long time, TimeUnit unit, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(unit.toMillis(time)));
    }

    public static String formatLocal(Long millis, String pattern) {
        return DateUtils2.formatLocal(millis, pattern);
    }

    public static boolean isToday(long millis) {
        return DateUtils2.isToday(millis);
    }

    /** "5 minutes ago", "Yesterday at 10:20" and so on, for a time in seconds. */
    public static String getRelativeTime(long timeSec) {
        return DateUtils2.getRelativeTime(timeSec);
    }
}
