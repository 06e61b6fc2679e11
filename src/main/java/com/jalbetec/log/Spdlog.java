/*
 * Wraps a native logging backend. init loads the native library once, turns console output off,
 * gathers device fields, package name, app version and a log directory, and hands them all to the
 * native initialiser. verbose, debug and info format messages in Java and forward them to native
 * level functions, but only once init has set the initialized flag; before that they write an
 * error to Android's Log and drop the message. getLogDir caches its result in logDir and needs
 * appContext, which init sets first. Methods with bodies, except d, bracket their work with
 * AppMethodBeat.i and o calls that carry the same number.
 */
package com.jalbetec.log;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.jalbetec.util.NativeLibLoader;
import com.jalbetec.util.StreamConfig;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.File;

public class Spdlog {
    /**
     * Native level entry points. Of these, the Java wrappers below call only nativeLOGD,
     * nativeLOGI and nativeLOGVI.
     */
    public static native void nativeLOGVD(String tag, String content);
    public static native void nativeLOGD(String tag, String content);
    public static native void nativeLOGI(String tag, String content);
    public static native void nativeLOGVI(String tag, String content);
    public static native void nativeLOGAD(String tag, String content);
    public static native void nativeLOGAI(String tag, String content);

    public static native void nativeResetAVLogLastTimeAll();

    public static native void nativeResetAVLogLastTime(String tag);
    /**
     * Receives the device, app and directory details once, from initNative; its last flag is fed
     * from the fileLog field.
     */
    private static native void nativeInitSpdlog(int apiLevel, String osVersion, String manufacturer,
                                                String brand, String model,
                                                String fingerprint, String packageName,
                                                String appVersion, String logDir, boolean fileLog);
    private static native void nativeDeInitSpdlog();

    public static native void nativeSetConsoleLogOpen(boolean enable);



    private static final String TAG = "Spdlog";

    /**
     * Set to true at the start of init, before any native call, so a second init does nothing and
     * the log methods start forwarding.
     */
    private static boolean initialized = false;

    /**
     * Holds the application context rather than the caller's context, so the stored reference is
     * not tied to an Activity; getLogDir needs it to be non-null.
     */
    private static Context appContext;

    private static String packageName;

    private static String appVersion;

    /**
     * Cached log directory. Empty means either not resolved yet or too little free space, and
     * getLogDir tries again on its next call.
     */
    private static String logDir = "";

    private static boolean fileLog = true;

    static {
        packageName = "";
        appVersion = "";
        logDir = "";
        fileLog = true;
    }

    public static void init(Context context) {
        AppMethodBeat.i(25153);
        // The whole setup runs only on the first call; the flag is flipped first so later calls go
        // straight to the exit mark.
        if(!initialized) {
            initialized = true;
            appContext = context.getApplicationContext();

            // The library must be loaded before setConsoleLogOpen and initNative, since both end
            // in native methods.
            NativeLibLoader.loadNativeLibrary();

        String pkgName;
        String appVer;
        fileLog = true;

        setConsoleLogOpen(false);

        pkgName = context.getPackageName();
        // TextUtils.isEmpty also covers null, so a missing package name becomes "unknown".
        if (TextUtils.isEmpty(pkgName)) {
            pkgName = "unknown";
        }
        packageName = pkgName;

        appVer = StreamConfig.getInstance().getAppVersion();
        if (TextUtils.isEmpty(appVer)) {
            appVer = "unknown";
        }
        appVersion = appVer;

        // getLogDir runs here, after appContext was set above, and may yield an empty string when
        // free space is short.
        initNative(android.os.Build.VERSION.SDK_INT,
                   android.os.Build.VERSION.RELEASE,
                   android.os.Build.MANUFACTURER,
                   android.os.Build.BRAND,
                   android.os.Build.MODEL,
                   android.os.Build.FINGERPRINT,
                   packageName,
                   appVersion,
                   getLogDir(),
                   fileLog);
        }
        AppMethodBeat.o(25153);
    }

    private static String getLogDir() {
        AppMethodBeat.i(25156);
        if (TextUtils.isEmpty(logDir)) {
            // getExternalFilesDir returns null when external storage is unavailable, so internal
            // files storage is the fallback.
            File file = appContext.getExternalFilesDir("");
            if (file != null) {
                logDir = file.getAbsolutePath();
            } else {
                logDir = appContext.getFilesDir().getAbsolutePath();
            }

            if (!TextUtils.isEmpty(logDir)) {
                long size = getAvailableSpace(logDir);
                // The threshold is 250*1024*1024 = 262,144,000 bytes. For example, 300,000,000
                // free bytes gives "<dir>/ams", while 200,000,000 leaves logDir empty, so native
                // init gets no directory.
                if(size > 250*1024*1024) {
                    logDir = logDir + "/ams"; // add log dir suffix
                } else {
                    logDir = "";
                }
            }
        }
        String dir = logDir;
        AppMethodBeat.o(25156);
        return dir;
    }

    /**
     * @param path 空间路径
     * @return 返回路径下的剩余空间
     */
    private static long getAvailableSpace(String path) {
        AppMethodBeat.i(25161);
        long avail = 0;
        if(TextUtils.isEmpty(path)) {
            AppMethodBeat.o(25161);
            return avail;
        }

        // A result of 0 or less, or an exception, falls through to the StatFs query below.
        try {
            File root = new File(path);
            avail = root.getFreeSpace();
        }catch (Exception e){
            e.printStackTrace();
        }

        if(avail <= 0) {
            try {
                StatFs stat = new StatFs(path);
                // StatFs.getAvailableBytes exists from API 18. Older devices multiply block size
                // by free block count, e.g. 4096 * 50,000 = 204,800,000 bytes.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    avail = stat.getAvailableBytes();
                } else {
                    long blockSize = stat.getBlockSize() ;
                    long availableBlocks = stat.getAvailableBlocks() ;
                    avail = blockSize * availableBlocks;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // If both queries fail, the result is 0 or the non-positive value from getFreeSpace, which
        // getLogDir treats as too little space.
        AppMethodBeat.o(25161);
        return avail;
    }

    public static void setConsoleLogOpen(boolean enable) {
        AppMethodBeat.i(25194);
        nativeSetConsoleLogOpen(enable);
        AppMethodBeat.o(25194);
    }

    /**
     * cpp log
     */
    private static void initNative(int apiLevel, String osVersion, String manufacturer, String brand, String model,
                                   String fingerprint, String packageName, String appVersion, String logDir, boolean console) {
        AppMethodBeat.i(25166);
        // Each of the seven device and app strings becomes "unknown" when null or empty, so the
        // native side gets non-empty values for them; logDir is passed through unchanged and may
        // be empty.
        String osVer = osVersion;
        if(TextUtils.isEmpty(osVer)) {
            osVer = "unknown";
        }

        String manu = manufacturer;
        if (TextUtils.isEmpty(manu)) {
            manu = "unknown";
        }

        String brd = brand;
        if (TextUtils.isEmpty(brd)) {
            brd = "unknown";
        }

        String mod = model;
        if (TextUtils.isEmpty(mod)) {
            mod = "unknown";
        }

        String prod = fingerprint;
        if(TextUtils.isEmpty(prod)) {
            prod = "unknown";
        }

        String pkg = packageName;
        if(TextUtils.isEmpty(pkg)) {
            pkg = "unknown";
        }

        String ver = appVersion;
        if(TextUtils.isEmpty(ver)) {
            ver = "unknown";
        }

        // The console parameter carries init's fileLog value into the native fileLog slot.
        nativeInitSpdlog(apiLevel, osVer, manu, brd, mod, prod, pkg, ver, logDir, console);
        AppMethodBeat.o(25166);
    }

    public static void verbose(String tag, String format, Object... args) {
        AppMethodBeat.i(25187);
        // Calls made before init are reported through Android Log and dropped; the exit mark is
        // still recorded before returning.
        if (!initialized) {
            Log.e(TAG, "Spdlog is not init!");
            AppMethodBeat.o(25187);
            return;
        }

        // Formatting happens only when arguments are given, so a message without args is sent
        // verbatim even if it contains % signs. With args, String.format throws on a pattern that
        // does not match them.
        if (args != null && args.length != 0) {
            format = String.format(format, args);
        }
        // Verbose messages go to nativeLOGVI, and a null message is sent as an empty string.
        nativeLOGVI(tag, format == null ? "" : format);
        AppMethodBeat.o(25187);
    }

    public static void debug(String tag, String format, Object... args) {
        AppMethodBeat.i(25175);
        if (!initialized) {
            Log.e(TAG, "Spdlog is not init!");
            AppMethodBeat.o(25175);
            return;
        }

        if (args != null && args.length != 0) {
            format = String.format(format, args);
        }

        // Same flow as verbose, ending in nativeLOGD.
        nativeLOGD(tag, format == null ? "" : format);
        AppMethodBeat.o(25175);
    }

    public static void info(String tag, String format, Object... args) {
        AppMethodBeat.i(25172);
        if (!initialized) {
            Log.e(TAG, "Spdlog is not init!");
            AppMethodBeat.o(25172);
            return;
        }
        
        if (args != null && args.length != 0) {
            format = String.format(format, args);
        }
        // Same flow as verbose, ending in nativeLOGI.
        nativeLOGI(tag, format == null ? "" : format);
        AppMethodBeat.o(25172);
    }

    /**
     * Short form of debug.
     */
    public static void d(String tag, String format, Object... args) {
        // Passes the same args array on, so formatting behaves exactly as in debug.
        debug(tag, format, args);
    }
}
