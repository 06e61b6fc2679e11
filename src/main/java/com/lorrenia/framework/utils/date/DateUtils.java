package com.lorrenia.framework.utils.date;

import java.util.Date;

/**
 * Date checks and formats under the names callers use; the work is done by DateUtils2.
 */
public class DateUtils {

    public static boolean isSameDay(long date, long date2) {
        return DateUtils2.isSameDay(date, date2);
    }

    public static boolean isToday(long date) {
        return DateUtils2.isToday(date);
    }

    public static String formatTimestampWithType(Long millis, DatePattern pattern) {
        return DateUtils2.formatTimestampWithType(millis, pattern);
    }

    public static String formatDateWithPattern(Date date, String pattern) {
        return DateUtils2.formatDateWithPattern(date, pattern);
    }
}
