/*
 * Static logging switch that stays off until setEnabled(true) and tags each message with the class
 * name of its caller.
 */
package com.lorrenia.stvideosdk.core.platform;

import android.util.Log;

public class Logger {
    private static boolean enabled = false;

    public static void info(String msg) {
        if (isEnabled()) {
            getCallerClassName();
        }
    }

    public static void error(String msg) {
        if (isEnabled()) {
            android.util.Log.e(getCallerClassName(), msg);
        }
    }

    public static void errorWithCause(String msg, Throwable t) {
        if (isEnabled()) {
            android.util.Log.e(getCallerClassName(), msg, t);
        }
    }

    public static void logThrowable(Throwable t) {
        if (isEnabled()) {
            android.util.Log.e(getCallerClassName(), "error", t);
        }
    }

    /**
     * Frame 0 is this method and frame 1 the Logger method that called it, so index 2 is the
     * outside caller; this only holds when it is called directly from a public Logger method.
     */
    private static String getCallerClassName() {
        return new Throwable().getStackTrace()[2].getClassName();
    }

    private static Boolean isEnabled() {
        return enabled;
    }

    /**
     * The flag is static, so one call changes logging for every caller and thread.
     */
    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

}
