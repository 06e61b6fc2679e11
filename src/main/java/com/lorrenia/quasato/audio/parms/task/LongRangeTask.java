/*
 * Runnable base that calls the subclass's process with a start and end fixed at construction, then
 * reports the outcome to an optional LongCallback.
 */
package com.lorrenia.quasato.audio.parms.task;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.LongCallback;
import com.lorrenia.quasato.audio.parms.SMAudioResult;

public abstract class LongRangeTask implements Runnable {
    private long start, end;
    private LongCallback listener;

    public LongRangeTask(long start, long end, LongCallback listener) {
        this.start = start;
        this.end = end;
        this.listener = listener;
    }

    @Override
    public void run() {
        SMAudioResult<Long> result = new SMAudioResult<>();
        try {
            process(start, end);
            result.setSuccess(true);
        } catch (SMAudioException e) {
            result.setError(e);
        }
        if (listener != null) {
            // start is attached whether or not process succeeded, so a callback for start 500 gets
            // 500 in both cases.
            result.setResult(start);
            listener.onLongResult(result);
        }
    }

    protected abstract void process(long start, long end) throws SMAudioException;

}
