/*
 * Runs the subclass's Boolean operation as a Callable and returns its value, or the
 * SMAudioException it threw, inside an SMAudioResult.
 */
package com.lorrenia.quasato.audio.parms.task;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.SMAudioResult;

import java.util.concurrent.Callable;

/**
 * 执行Boolean操作
 */
public abstract class BooleanCallTask implements Callable<SMAudioResult<Boolean>> {
    @Override
    public SMAudioResult<Boolean> call() throws Exception {
        SMAudioResult<Boolean> result = new SMAudioResult<>();
        // Other exception types are not caught and propagate out of call().
        try {
            result.setResult(execute());
            result.setSuccess(true);
        } catch (SMAudioException e) {
            result.setError(e);
        }
        return result;
    }

    protected abstract Boolean execute() throws SMAudioException;
}
