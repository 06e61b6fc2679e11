/*
 * Wraps the Mars xlog native logger behind static calls that share one set of static state. init
 * loads the native libraries once. open then starts a background thread that picks the log
 * directory, deletes today's log file if it is too large, sets retention, opens the async appender
 * and installs Xlog as MarsLog's implementation. debug and info write only after init succeeded,
 * open has set opened, and setEnabled(true) was called. closeAppender clears opened, and zipLogs
 * or compressFile pack log files into a zip through LogFileUtils.
 */
package app.filelog;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mars.xlog.MarsLog;
import com.tencent.mars.xlog.Xlog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipOutputStream;

public class FileLog {
    private static boolean initialized = false;

    public static String namePrefix = "";
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, compared against getFileSize of today's dated file.
     */
    private static long maxFileSize = 10 * 1024 * 1024L;  // 文件大小超过10M 删除
    /**
     * In seconds: 2 * 24 * 60 * 60 = 172,800, handed to Xlog.setMaxAliveTime.
     */
    private static long maxAliveTime = 2 * 24 * 60 * 60L;   // 保留两天的内容
    private static Context appContext;

    /**
     * Set true by open's background thread and false by closeAppender; debug and info drop
     * messages while it is false.
     */
    public static AtomicBoolean opened = new AtomicBoolean(false);
    /**
     * Checked inside isReady, so messages are dropped until setEnabled(true) even after open has
     * run.
     */
    private static boolean enabled = false;

    /**
     * The body is empty, so these status messages are discarded.
     */
    private static void logMessage(String text) {
    }

    /**
     * Checks only today's dated file; getLogFile returns null before logDir is resolved, making
     * this a no-op, and exceptions such as a failed directory creation are printed and swallowed.
     */
    private static void deleteOversizedLogFile() {
        try {
            File logFile = getLogFile(namePrefix);
            if (logFile != null && getFileSize(logFile) > maxFileSize) {
                logFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The finally block clears opened even when closing throws, so a later open can run again; if
     * init never succeeded, opened is left untouched.
     */
    public static void closeAppender() {
        if (!initialized) {
            logMessage("xlog so file is not init");
            return;
        }
        try {
            MarsLog.appenderClose();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        } finally {
            opened.set(false);
        }
    }

    /**
     * Exceptions and Errors are swallowed so logging never propagates to the caller; on
     * OutOfMemoryError it only requests a garbage collection.
     */
    public static void debug(String tag, String format, Object... args) {
        if (!initialized) {
            logMessage("xlog so file is not init");
            return;
        }
        if (!opened.get()) return;
        try {
            if (isReady())
                MarsLog.d(tag, format, args);
        } catch (Exception e) {
        } catch (OutOfMemoryError oom) {
            System.gc();
        } catch (Error e) {
        }
    }


    /**
     * Size is what FileInputStream.available reports for a freshly opened stream; a missing file
     * yields 0.
     */
    private static long getFileSize(File file) throws Exception {
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = new FileInputStream(file);
            size = fis.available();
            fis.close();
        }
        return size;
    }

    private static String getCachePath() {
        // Passed to Xlog.open as its cache directory, under internal storage.
        return appContext.getFilesDir().getAbsolutePath() + "/xlog/";
    }

    /**
     * Empty until resolveLogDir fills it; every path and zip name below is built by appending to
     * it.
     */
    private static String logDir = "";

    private static String resolveLogDir() {
        // Resolves only once: prefers the app-specific external files dir and falls back to
        // internal storage when getExternalFilesDir returns null. The trailing slash matters
        // because callers append file names directly.
        if (TextUtils.isEmpty(logDir)) {
            File externalDir = appContext.getExternalFilesDir("");
            if (externalDir != null) {
                logDir = externalDir.getAbsolutePath() + "/log/";
            } else {
                logDir = appContext.getFilesDir().getAbsolutePath() + "/log/";
            }
        }
        return logDir;
    }

    // throw exception if cannot create dir
    public static File getLogFile(String namePrefix) throws Exception {
        // Returns null rather than resolving when logDir is still empty; otherwise yields
        // <logDir><prefix>_yyyyMMdd.xlog, creating the directory.
        if (!TextUtils.isEmpty(logDir)) {
            return new File(LogFileUtils.buildLogPath(logDir, namePrefix));
        }

        return null;
    }

    public static File getZipFile(String namePrefix) {
        return new File(getZipFilePath(namePrefix));
    }

    private static String getZipFileName(String namePrefix) {
        // For example, prefix "app" gives "app_log.zip".
        return String.format("%s_log.zip", namePrefix);
    }

    public static String getZipFilePath(String namePrefix) {
        // logDir is used as is, so before it is resolved this is just the bare file name.
        return logDir + getZipFileName(namePrefix);
    }

    public static boolean hasLogFiles(String namePrefix) {
        // Calls resolveLogDir, so this works before open has run.
        File dir = new File(resolveLogDir());
        if (dir.exists()) {
            String[] files = dir.list((dir1, name) -> {
                // Substring matching: a name counts if it contains the prefix anywhere and
                // contains ".xlog".
                if (name.contains(namePrefix) && name.contains(LogFileUtils.logSuffix)) {
                    return true;
                } else {
                    return false;
                }
            });
            return files != null && files.length != 0;
        } else {
            return false;
        }
    }

    /**
     * Same gating and error swallowing as debug.
     */
    public static void info(String tag,String format, Object... args) {
        if (!initialized) {
            logMessage("xlog so file is not init");

            return;
        }
        if (!opened.get()) return;
        try {
            if (isReady())
                MarsLog.i(tag,format, args);
        } catch (Exception e) {
        } catch (OutOfMemoryError oom) {
            System.gc();
        } catch (Error e) {
        }
    }

    /**
     * Guarded only by initialized, so after a failed library load a later call retries; appContext
     * is stored before loading.
     */
    public static void init(Context context) {
        if (initialized) {
            logMessage("FileLog is already init");
            return;
        }

        appContext = context.getApplicationContext();
        try {
            // The shared C++ runtime is loaded before marsxlog so it is present when marsxlog
            // loads.
            System.loadLibrary("c++_shared");
            System.loadLibrary("marsxlog");

            initialized = true;
            logMessage("FileLog init comlete");
        } catch (Exception ex) {
            ex.printStackTrace();
            initialized = false;
        } catch (Error error) {
            error.printStackTrace();
            initialized = false;
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * The early check avoids spawning a thread; the compareAndSet inside the thread ensures that
     * only one of several racing calls configures the appender.
     */
    public static void open(String namePrefix) {
        if (!initialized) {
            logMessage("xlog so file is not init");
            return;
        }

        if (opened.get()) {
            logMessage("xlog is already open");
            return;
        }

        new Thread(() -> {
            try {
                if (opened.compareAndSet(false, true)) {
                    // deleteOversizedLogFile reads this static field, so it must be set first.
                    FileLog.namePrefix = namePrefix;

                    // resolve log dir
                    logDir = resolveLogDir();

                    // delete oversized log file
                    deleteOversizedLogFile();

                    // older log files are deleted by Xlog according to maxAliveTime
                    String cachePath = getCachePath();

                    // A failure to open the appender is printed and swallowed; opened stays true
                    // and MarsLog still receives the Xlog implementation.
                    try {
                        Xlog.setMaxAliveTime(maxAliveTime);
                        // open appender
                        Xlog.open(false, 2, Xlog.AppednerModeAsync, cachePath, logDir, FileLog.namePrefix,
                                "7e696e640083088827fe5cf770660a1e3af08e9bc84fa1aa8e859b4f2e4aad4c5bbd9fba06a88708418f54e57ee9430702a1bae6e3f9c33a2902bd25e2faea47");
                        // Console echo is turned off, so messages go only to the log files.
                        Xlog.setConsoleLogOpen(false);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    } catch (Error error) {
                        error.printStackTrace();
                    }

                    // Routes MarsLog.d and MarsLog.i to the native Xlog appender.
                    MarsLog.setLogImp(new Xlog());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error error) {
                error.printStackTrace();
            }
        },"FileLog-Thread").start();

    }

    private static boolean isReady() {
        // When enabled, resolves logDir lazily and reports ready whenever the resolved path is
        // non-empty.
        if (!enabled) return false;

        boolean status = false;
        if (TextUtils.isEmpty(logDir)) {
            logDir = resolveLogDir();
            status = !TextUtils.isEmpty(logDir);
        } else {
            status = true;
        }

        return status;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * Returns false only on IOException; errors inside LogFileUtils.addFileToZip are printed there
     * and still yield true. With an empty prefix and suffix, every child name matches the
     * directory filter, since contains("") is true.
     */
    public static boolean compressFile(String from, String to) {
        try {
            File toFile = new File(to);
            if (!toFile.exists()) toFile.createNewFile();
            try (ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(toFile)))) {

                LogFileUtils.addFileToZip(zos, new File(from), "", "");
            }
        } catch (FileNotFoundException fex) {
            fex.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static boolean zipLogs(String namePrefix) {
        try {
            File zipFile = new File(getZipFilePath(namePrefix));
            // FileOutputStream truncates an existing zip, so each call rewrites it.
            if (!zipFile.exists()) zipFile.createNewFile();
            try (ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)))) {

                // Picks the logDir files whose names contain the prefix and ".xlog"; the zip's own
                // name ends in ".zip", so it is not added to itself.
                LogFileUtils.addToZip(zos, new File(logDir), namePrefix);
            }
        } catch (FileNotFoundException fex) {
            fex.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
