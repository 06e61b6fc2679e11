package com.lorrenia.framework.utils;

/**
 * Counts in short form (1.2K, 3.4M); see StringUtils.toDisplayString.
 */
public class CountFormatter {

    public static String format(long count) {
        return StringUtils.toDisplayString(count);
    }
}
