/*
 * Handler that holds its target only weakly, so queued or delayed messages do not keep the target
 * reachable. handleMessage fetches the target for each message and passes it to onMessage, and
 * drops the message silently once the target has been collected.
 */
package com.lorrenia.quasato.general.action;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public abstract class WeakHandler<T> extends Handler {

    private final WeakReference<T> ref;

    /**
     * Uses Handler's no-argument constructor, which binds to the calling thread's Looper; that
     * thread must have one.
     */
    public WeakHandler(T data) {
        ref = new WeakReference<>(data);
    }

    public WeakHandler(@NonNull Looper looper, T data) {
        super(looper);
        ref = new WeakReference<>(data);
    }

    @Override
    public final void handleMessage(Message msg) {
        T data = ref.get();

        if (data == null) {
            return;
        }

        onMessage(msg, data);
    }

    /**
     * Called only while the target is alive, so data is never null here.
     */
    protected abstract void onMessage(Message msg, @NonNull T data);
}
