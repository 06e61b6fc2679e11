package com.lorrenia.framework.utils;

/**
 * Debug log lines; they go to Logger (whose output is switched off).
 */
public class DebugLog {

    public static void d(String message) {
        Logger.debug(message);
    }
}
