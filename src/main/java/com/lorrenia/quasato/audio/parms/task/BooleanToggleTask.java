/*
 * Runs as a Runnable that applies the boolean given at construction through the subclass's apply,
 * then reports success or the caught SMAudioException to an optional listener.
 */
package com.lorrenia.quasato.audio.parms.task;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.SMAudioResult;

/**
 * 开关
 */
public abstract class BooleanToggleTask implements Runnable {
    private BooleanListener listener;
    /**
     * Fixed at construction; every run applies the same value.
     */
    private boolean enabled;

    public BooleanToggleTask(boolean enabled, BooleanListener listener) {
        this.enabled = enabled;
        this.listener = listener;
    }

    @Override
    public void run() {
        SMAudioResult<Void> result = new SMAudioResult<>();
        try {
            apply(enabled);
            result.setSuccess(true);
        } catch (SMAudioException e) {
            result.setError(e);
        }
        // A null listener is allowed; the task still runs but the outcome is dropped.
        if (listener != null) {
            listener.onComplete(result);
        }
    }

    protected abstract void apply(boolean enabled) throws SMAudioException;

    public interface BooleanListener {
        void onComplete(SMAudioResult<Void> result);
    }
}
