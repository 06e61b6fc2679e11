package com.lorrenia.framework.utils;

/**
 * Log calls under other names; every one goes to Logger (whose output is switched off).
 */
public class AppLogger {

    public static void d(String message) {
        Logger.debug(message);
    }

    public static void d(String tag, String message) {
        Logger.debugTagged(tag, message);
    }

    public static void debug(String tag, String message) {
        Logger.debugTagged(tag, message);
    }

    public static void info(String message) {
        Logger.info(message);
    }

    public static void info(String tag, String message) {
        Logger.debugTagged(tag, message);
    }

    public static void warn(String tag, String message) {
        Logger.warningTagged(tag, message);
    }

    public static void e(String tag, String message) {
        Logger.criticalTagged(tag, message);
    }

    public static void log(String tag, String message) {
        Logger.verboseTagged(tag, message);
    }
}
