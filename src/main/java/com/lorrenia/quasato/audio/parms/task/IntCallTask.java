/*
 * Callable base that hands the int captured at construction to the subclass's execute and returns
 * an SMAudioResult without a value, marking success only if execute returned normally.
 */
package com.lorrenia.quasato.audio.parms.task;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.SMAudioResult;

import java.util.concurrent.Callable;

/**
 * 执行整型指令
 */
public abstract class IntCallTask implements Callable<SMAudioResult<Void>> {
    private int value;

    public IntCallTask(int value) {
        this.value = value;
    }

    @Override
    public SMAudioResult<Void> call() throws Exception {
        SMAudioResult<Void> result = new SMAudioResult<>();
        try {
            execute(value);
            result.setSuccess(true);
        } catch (SMAudioException e) {
            // The caught exception is stored in the result rather than rethrown.
            result.setError(e);
        }
        return result;
    }

    protected abstract void execute(int value) throws SMAudioException;
}
