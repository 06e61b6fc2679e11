/*
 * Finds the name of the current process by reading /proc/<pid>/cmdline once and caching it in a
 * volatile static, then compares that name with the package name or a substring. getProcessName
 * uses double-checked locking, so concurrent first calls read the file only once. A failed read
 * caches nothing and is retried on the next call.
 */
package com.lorrenia.framework.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ProcessUtils {
    private static volatile String processName;

    public static String getProcessName() {
        AppMethodBeat.i(64425);
        if (processName == null) {
            synchronized (ProcessUtils.class) {
                try {
                    if (processName == null) {
                        processName = readProcessName(android.os.Process.myPid());
                    }
                } catch (Throwable th) {
                    AppMethodBeat.o(64425);
                    throw th;
                }
            }
        }
        String str = processName;
        AppMethodBeat.o(64425);
        return str;
    }

    private static String readProcessName(int pid) {
        AppMethodBeat.i(64431);
        BufferedReader bufferedReader = null;
        String name;
        try {
            bufferedReader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            // Only the first line is read. trim removes characters up to the space character, so
            // it also strips the trailing NUL bytes that cmdline ends with. An empty line is kept
            // as it is.
            name = bufferedReader.readLine();
            if (!TextUtils.isEmpty(name)) {
                name = name.trim();
            }
        } catch (Throwable th) {
            th.printStackTrace();
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            AppMethodBeat.o(64431);
            return null;
        }
        try {
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(64431);
        return name;
    }

    public static boolean isMainProcess(Context context) {
        AppMethodBeat.i(64419);
        // This is an exact match, so for package "pkg" a process named "pkg:remote" is not the
        // main one.
        boolean equals = TextUtils.equals(context.getPackageName(), getProcessName());
        AppMethodBeat.o(64419);
        return equals;
    }

    public static boolean isInProcess(String namePart) {
        AppMethodBeat.i(64422);
        String currentProcessName = getProcessName();
        // This is a substring match: "remote" matches "pkg:remote", and a null or empty name gives
        // false.
        boolean inProcess = !TextUtils.isEmpty(currentProcessName) && currentProcessName.contains(namePart);
        AppMethodBeat.o(64422);
        return inProcess;
    }
}
