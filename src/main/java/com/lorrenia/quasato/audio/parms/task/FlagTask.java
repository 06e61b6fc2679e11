/*
 * Runnable base that applies a boolean fixed at construction via the subclass's apply and then
 * passes success or the caught SMAudioException to a FlagListener, if one was given.
 */
package com.lorrenia.quasato.audio.parms.task;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.SMAudioResult;

/**
 * 开关
 */
public abstract class FlagTask implements Runnable {
    private FlagListener listener;
    private boolean flag;

    public FlagTask(boolean flag, FlagListener listener) {
        this.flag = flag;
        this.listener = listener;
    }

    @Override
    public void run() {
        SMAudioResult<Void> result = new SMAudioResult<>();
        try {
            apply(flag);
            result.setSuccess(true);
        } catch (SMAudioException e) {
            result.setError(e);
        }
        // The listener is called on the thread that runs the task, after apply has finished.
        if (listener != null) {
            listener.onComplete(result);
        }
    }

    protected abstract void apply(boolean flag) throws SMAudioException;

    public interface FlagListener {
        void onComplete(SMAudioResult<Void> result);
    }
}
