/*
 * Runs posted tasks one at a time on a dedicated HandlerThread named after the class. The Handler
 * exists only once start has run, so start must come before post, and quit stops the thread's
 * looper.
 */
package com.lorrenia.stvideosdk.core.platform;

import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundHandler {
    private final HandlerThread thread;
    private Handler handler;
    private static final String TAG = BackgroundHandler.class.getSimpleName();

    public BackgroundHandler() {
        thread = new HandlerThread(TAG);
    }

    public void post(Runnable runnable) {
        // Tasks posted before start are dropped, not queued.
        if (handler != null) {
            handler.post(runnable);
        }
    }

    public void start() {
        if (handler == null) {
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    public void quit() {
        try {
            thread.quit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
