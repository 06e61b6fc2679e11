/*
 * Shares one Handler bound to the main looper. Posting, delaying and removing all go through it,
 * so removeCallbacks cancels only runnables queued through this handler.
 */
package com.lorrenia.framework.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * @描述: 主线程 handler
 */
public class MainHandler {
    static private final Handler handler = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        return handler;
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs synchronously before this returns; otherwise it is
        // queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
