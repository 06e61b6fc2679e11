/*
 * Reports whether the device looks rooted, using three heuristics joined by OR. The checks look
 * for a test-keys build tag, a su binary or Superuser APK at known paths, and output from running
 * `which su`. Each check returns false when it hits an exception.
 */
package com.lorrenia.quasato.diagnostics;

import android.os.Build;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class RootChecker {
    private static boolean isTestBuild() {
        AppMethodBeat.i(61015);
        // A null `Build.TAGS` counts as not a test build.
        boolean testBuild = Build.TAGS != null && Build.TAGS.contains("test-keys");
        AppMethodBeat.o(61015);
        return testBuild;
    }

    private static boolean hasSuBinary() {
        AppMethodBeat.i(61019);
        try {
            // Only these fixed paths are checked with `File.exists`; the scan stops at the first
            // hit.
            String[] paths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};
            boolean exist = false;
            int length = paths.length;
            int i = 0;
            while (true) {
                if (i < length) {
                    String path = paths[i];
                    if (new File(path).exists()) {
                        exist = true;
                        break;
                    }
                    i++;
                } else {
                    break;
                }
            }
            AppMethodBeat.o(61019);
            return exist;
        } catch (Exception e) {
            AppMethodBeat.o(61019);
            return false;
        }
    }

    private static boolean canRunWhich() {
        AppMethodBeat.i(61021);
        Process process = null;
        String line;
        try {
            // Any output line from `which su` counts as rooted. A missing binary or another
            // failure makes `exec` or `readLine` throw, and the result is false.
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        } catch (Throwable th) {
            if (process != null) {
                process.destroy();
            }
            AppMethodBeat.o(61021);
            return false;
        }
        process.destroy();
        AppMethodBeat.o(61021);
        return line != null;
    }

    public static boolean isRooted() {
        AppMethodBeat.i(61011);
        // The checks short-circuit, so the file scan and the process launch run only when the
        // earlier checks return false.
        boolean rooted = isTestBuild() || hasSuBinary() || canRunWhich();
        AppMethodBeat.o(61011);
        return rooted;
    }
}
