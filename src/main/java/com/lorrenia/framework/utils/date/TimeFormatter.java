package com.lorrenia.framework.utils.date;

import java.util.concurrent.TimeUnit;

/**
 * Relative times for chat lists; see IdUtils.formatTime.
 */
public class TimeFormatter {

    public static String formatTime(long time, TimeUnit unit) {
        return IdUtils.formatTime(time, unit);
    }
}
