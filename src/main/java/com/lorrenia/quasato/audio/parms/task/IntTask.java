/*
 * Runnable base that applies a fixed int through the subclass's apply and reports the outcome to
 * an optional IntListener as an SMAudioResult with no value.
 */
package com.lorrenia.quasato.audio.parms.task;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.SMAudioResult;

public abstract class IntTask implements Runnable {
    private IntListener listener;
    private int value;

    public IntTask(int value, IntListener listener) {
        this.value = value;
        this.listener = listener;
    }

    @Override
    public void run() {
        SMAudioResult<Void> result = new SMAudioResult<>();
        // Success is set only after apply returns; an SMAudioException instead records the error
        // and still reaches the listener.
        try {
            apply(value);
            result.setSuccess(true);
        } catch (SMAudioException e) {
            result.setError(e);
        }
        if (listener != null) {
            listener.onComplete(result);
        }
    }

    protected abstract void apply(int value) throws SMAudioException;

    public interface IntListener {
        void onComplete(SMAudioResult<Void> result);
    }
}
