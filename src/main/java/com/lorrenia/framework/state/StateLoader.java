/*
 * Base for one-shot tasks keyed by getType: setup supplies context and callback before load, which
 * runs doLoad and sends any Throwable to onError; success is reported only when a subclass calls
 * notifySuccess.
 */
package com.lorrenia.framework.state;

import android.content.Context;

import com.lorrenia.framework.utils.ProcessUtils;

/**
 * 应用准备程序
 */
public abstract class StateLoader {
    private Context context;
    private LoadCallback callback;
    /**
     * Set by load from ProcessUtils.isMainProcess just before doLoad, so subclasses can read it
     * there.
     */
    protected boolean connected = false;

    protected void notifySuccess() {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    protected abstract void doLoad() throws Throwable;

    protected Context getContext() {
        return context;
    }

    public abstract int getType();

    public final void setup(Context context, LoadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public final void load() {
        try {
            connected = ProcessUtils.isMainProcess(StateLoader.this.getContext());
            doLoad();
        } catch (Throwable t) {
            if (callback != null) {
                callback.onError(t);
            }
        }
    }
}
