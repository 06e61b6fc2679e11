package com.lorrenia.framework.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread or in the background, through mainthread.ThreadExecutor.
 */
public class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs on the main thread, after what is already queued there. */
    public static void executeQueued(Runnable runnable) {
        com.lorrenia.framework.utils.mainthread.ThreadExecutor.executeQueued(runnable);
    }

    /** Runs in the background, alongside other tasks. */
    public static void executeParallel(Runnable runnable) {
        com.lorrenia.framework.utils.mainthread.ThreadExecutor.executeParallel(runnable);
    }

    /** Runs on the main thread after the work already queued there. */
    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static class ThreadExecutor {
        public static void executeParallel(Runnable runnable) {
            com.lorrenia.framework.utils.mainthread.ThreadExecutor.executeParallel(runnable);
        }

        public static void executeQueued(Runnable runnable) {
            com.lorrenia.framework.utils.mainthread.ThreadExecutor.executeQueued(runnable);
        }
    }
}
