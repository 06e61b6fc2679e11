package com.lorrenia.framework.utils.date;

import java.util.concurrent.TimeUnit;

/**
 * Relative times for chat lists; see IdUtils.formatTime.
 */
public class TimeHelper {

    public static String format(long time, TimeUnit unit) {
        return IdUtils.formatTime(time, unit);
    }
}
