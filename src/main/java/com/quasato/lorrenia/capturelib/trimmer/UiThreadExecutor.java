package com.quasato.lorrenia.capturelib.trimmer;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread, the counterpart of ThumbnailTaskRunner: thumbnail callbacks
 * hand their view updates over here. A delay (ms) postpones the task; tasks posted under the
 * same non-empty id can be dropped together with cancelAll before they run.
 */
public final class UiThreadExecutor {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private UiThreadExecutor() {
    }

    public static void runTask(String id, Runnable task, long delay) {
        if ("".equals(id) || id == null) {
            HANDLER.postDelayed(task, delay);
            return;
        }
        HANDLER.postAtTime(task, id, android.os.SystemClock.uptimeMillis() + delay);
    }

    public static void cancelAll(String id) {
        HANDLER.removeCallbacksAndMessages(id);
    }
}
