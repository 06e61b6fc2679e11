/*
 * Runnable base that calls the subclass's doWork and hands a valueless SMAudioResult to a
 * VoidResultListener, marked successful only if doWork returned normally.
 */
package com.lorrenia.quasato.audio.parms.task;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.SMAudioResult;
import com.lorrenia.quasato.audio.parms.VoidResultListener;

public abstract class CallbackTask implements Runnable {
    private VoidResultListener listener;

    public CallbackTask(VoidResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        SMAudioResult<Void> result = new SMAudioResult<>();
        // If doWork throws an unchecked exception, run exits early and the listener is never
        // called.
        try {
            doWork();
            result.setSuccess(true);
        } catch (SMAudioException e) {
            result.setError(e);
        }
        if (listener != null) {
            listener.onVoidResult(result);
        }
    }

    protected abstract void doWork() throws SMAudioException;
}
