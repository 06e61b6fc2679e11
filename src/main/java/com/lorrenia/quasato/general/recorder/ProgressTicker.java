/*
 * Delivers a progress position to a listener every intervalMs milliseconds, 70 by default, on the
 * thread that created the ticker. scheduleUpdate posts a delayed message, and handleMessage
 * reports it and posts it again. The same position therefore repeats until a newer scheduleUpdate
 * or cancelUpdates.
 */
package com.lorrenia.quasato.general.recorder;

import android.os.Handler;
import android.os.Message;

public class ProgressTicker implements Handler.Callback {
    private Handler handler;
    private int intervalMs;
    private ProgressListener listener;

    public ProgressTicker() {
        this(70);
    }

    public ProgressTicker(int updateIntervalMs) {
        intervalMs = updateIntervalMs;
        // Handler(Callback) binds to the creating thread's Looper, so construction needs a thread
        // that has one.
        handler = new Handler(this);
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Earlier pending ticks are cleared here, so only the newest position stays pending.
     */
    public void scheduleUpdate(long newLength) {
        handler.removeMessages(1);
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.obj = newLength;
        handler.sendMessageDelayed(msg, intervalMs);
    }

    public void cancelUpdates() {
        handler.removeMessages(1);
    }

    public static interface ProgressListener {
        void onUpdate(Long progressPos);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            if (listener != null) {
                // A null position is reported as 0.
                listener.onUpdate(msg.obj != null ? (Long) msg.obj : 0);
            }
            // Keep a single pending tick and re-post the same position
            handler.removeMessages(1);
            scheduleUpdate(msg.obj != null ? (Long) msg.obj : 0);
        }
        return true;
    }

}
