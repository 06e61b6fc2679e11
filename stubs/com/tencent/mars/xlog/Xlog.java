/*
 * Stand-in for Tencent Mars xlog's native appender (com.tencent.mars:mars-xlog, which no registry
 * serves). The real class writes log files through the marsxlog native library; without it this
 * one keeps the appender settings and prints messages to android.util.Log.
 */
package com.tencent.mars.xlog;

import android.util.Log;

public class Xlog implements MarsLog.LogImp {
    /** Appender modes, spelled as in the Mars API. */
    public static final int AppednerModeAsync = 0;
    public static final int AppednerModeSync = 1;

    private static boolean consoleLogOpen = true;
    private static long maxAliveTimeSeconds = 10 * 24 * 60 * 60L;
    private static String logDir;
    private static String namePrefix;

    public static void open(boolean isLoadLib, int level, int mode, String cacheDir, String logDir,
                            String namePrefix, String pubKey) {
        Xlog.logDir = logDir;
        Xlog.namePrefix = namePrefix;
    }

    public static void setConsoleLogOpen(boolean isOpen) {
        consoleLogOpen = isOpen;
    }

    public static void setMaxAliveTime(long aliveSeconds) {
        maxAliveTimeSeconds = aliveSeconds;
    }

    @Override
    public void logD(String tag, String message) {
        Log.d(tag, message);
    }

    @Override
    public void logI(String tag, String message) {
        Log.i(tag, message);
    }

    @Override
    public void appenderClose() {
    }
}
