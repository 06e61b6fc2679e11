package com.lorrenia.framework.utils;

/**
 * Log calls under other names; every one goes to Logger (whose output is switched off).
 */
public class LogUtils {

    public static void log(String message) {
        Logger.verbose(message);
    }

    public static void d(String message) {
        Logger.debug(message);
    }

    public static void info(String message) {
        Logger.info(message);
    }

    public static void e(String message) {
        Logger.critical(message);
    }

    public static void e(String message, Throwable throwable) {
        Logger.critical(message + ": " + throwable);
    }

    public static void error(String message) {
        Logger.critical(message);
    }

    public static void exception(String message, Throwable throwable) {
        Logger.critical(message + ": " + throwable);
    }
}
