/*
 * Handles uncaught exceptions for a thread: a known WebView crash is only sent to Bugly as a
 * caught exception and goes no further. Any other crash is written to logcat and appended to a
 * timestamped file. It is then handed to the handler given to the constructor. The report prefix
 * uses the static version name, which any instance can set.
 */
package com.lorrenia.quasato.diagnostics;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.quasato.common.LocalConfigManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * May be null, in which case nothing is delegated after reporting.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Static and shared by all instances; empty until `setVersionName` receives a non-null value.
     */
    public static String versionName = "";

    public CrashHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    /**
     * Only the WebView check decides which crashes are ignored.
     */
    private boolean isIgnoredCrash(Throwable ex) {
        AppMethodBeat.i(61033);
        boolean isKnownWebViewCrash = isKnownWebViewCrash(ex);
        AppMethodBeat.o(61033);
        return isKnownWebViewCrash;
    }

    // On API 21-25 a NullPointerException from the Chromium WebView's destroy() is only reported, not treated as a crash.
    private boolean isKnownWebViewCrash(Throwable ex) {
        AppMethodBeat.i(61034);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < Build.VERSION_CODES.LOLLIPOP || sdkInt > Build.VERSION_CODES.N_MR1) {
            AppMethodBeat.o(61034);
            return false;
        }
        // Only a NullPointerException qualifies; frames are scanned from the top and the first
        // matching frame ends the search.
        if (ex instanceof NullPointerException) {
            for (StackTraceElement e : ex.getStackTrace()) {
                if (e != null) {
                    if (e.toString().startsWith("org.chromium.content.browser.ContentViewCoreImpl.destroy(ContentViewCoreImpl.java")) {
                        // The top page name is logged to Bugly first, so the posted report carries
                        // it.
                        BuglyLog.v("PAGE", StateManager.getInstance().getTopPageName());
                        CrashReport.postCatchedException(ex);
                        AppMethodBeat.o(61034);
                        return true;
                    }
                }
            }
        }
        AppMethodBeat.o(61034);
        return false;
    }

    private void reportException(Throwable ex) {
        AppMethodBeat.i(61030);
        if (ex == null) {
            AppMethodBeat.o(61030);
            return;
        }
        // A failure while building or saving the report is logged, not rethrown, except for Errors
        // thrown by the file save.
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            ex.printStackTrace(pw);
            // `printStackTrace` already prints the cause chain, so the first cause's trace appears
            // twice in the report.
            Throwable cause = ex.getCause();
            if (cause != null) {
                cause.printStackTrace(pw);
                cause.getCause();
            }
            pw.close();
            // Produces a three-part text: version name, then product/model/SDK level, then the
            // stack traces.
            String report = "VersionName = " + versionName + "\n Device Info = " + Build.PRODUCT + "/" + Build.MODEL + "/SDK=" + Build.VERSION.SDK_INT + "\n Exception info = \n" + sw.toString();
            saveCrashToFile(report);
            Log.e("RuntimeException", report);
        } catch (Exception e) {
            Log.e("RuntimeException", "Error while retrieving stack trace", e);
        }
        AppMethodBeat.o(61030);
    }

    private static void saveCrashToFile(String report) {
        AppMethodBeat.i(61036);
        // The name has one-second resolution, and the file is opened in append mode, so two
        // crashes in the same second share one file.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String logDir = LocalConfigManager.crashLogDir;
        // With no crash log directory configured, nothing is written to disk.
        if (!TextUtils.isEmpty(logDir)) {
            PrintWriter printWriter = null;
            try {
                File dir = new File(logDir);
                if (!dir.exists()) {
                    // `mkdir` creates only the last path component; if a parent is missing,
                    // opening the file fails and the Exception branch returns quietly.
                    dir.mkdir();
                }
                File crashFile = new File(logDir, "crash_" + time + ".txt");
                printWriter = new PrintWriter(new FileOutputStream(crashFile, true), true);
                printWriter.println();
                printWriter.println(report);
            } catch (Exception e) {
                if (printWriter != null) {
                    printWriter.close();
                }
                AppMethodBeat.o(61036);
                return;
            } catch (Throwable th) {
                if (printWriter != null) {
                    printWriter.close();
                }
                AppMethodBeat.o(61036);
                throw th;
            }
            printWriter.close();
        }
        AppMethodBeat.o(61036);
    }

    /**
     * A null version leaves the previous value in place.
     */
    public void setVersionName(String version) {
        if (version != null) {
            versionName = version;
        }
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public void uncaughtException(Thread thread, Throwable e) {
        AppMethodBeat.i(61025);
        try {
            if (!isIgnoredCrash(e)) {
                reportException(e);
                if (this.defaultHandler != null) {
                    this.defaultHandler.uncaughtException(thread, e);
                }
            }
        } catch (Throwable ex) {
            Log.e("RuntimeException", "Unexpected error", ex);
        }
        AppMethodBeat.o(61025);
    }
}
