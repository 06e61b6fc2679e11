/*
 * Stand-in for Tencent Mars xlog's log facade (com.tencent.mars:mars-xlog, which no registry
 * serves). The real facade hands messages to the native Xlog appender that writes encrypted,
 * compressed log files; the native library is not available here, so messages go to
 * android.util.Log through whatever implementation is set.
 */
package com.tencent.mars.xlog;

public class MarsLog {
    /** The receiving side: the real one is Xlog, which here writes to android.util.Log. */
    public interface LogImp {
        void logD(String tag, String message);

        void logI(String tag, String message);

        void appenderClose();
    }

    private static volatile LogImp logImp;

    private MarsLog() {
    }

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static LogImp getImpl() {
        return logImp;
    }

    public static void appenderClose() {
        LogImp imp = logImp;
        if (imp != null) {
            imp.appenderClose();
        }
    }

    public static void d(String tag, String format, Object... args) {
        LogImp imp = logImp;
        if (imp != null) {
            imp.logD(tag, format(format, args));
        }
    }

    public static void i(String tag, String format, Object... args) {
        LogImp imp = logImp;
        if (imp != null) {
            imp.logI(tag, format(format, args));
        }
    }

    private static String format(String format, Object... args) {
        if (format == null) {
            return "";
        }
        return args == null || args.length == 0 ? format : String.format(format, args);
    }
}
