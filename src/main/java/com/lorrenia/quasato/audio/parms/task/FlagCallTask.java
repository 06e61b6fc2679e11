/*
 * Callable base that runs the subclass's execute with the boolean captured at construction and
 * returns an SMAudioResult carrying no value, only success or the caught SMAudioException.
 */
package com.lorrenia.quasato.audio.parms.task;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.SMAudioResult;

import java.util.concurrent.Callable;

/**
 * 开关类指令任务
 */
public abstract class FlagCallTask implements Callable<SMAudioResult<Void>> {
    private boolean flag;

    public FlagCallTask(boolean flag) {
        this.flag = flag;
    }

    @Override
    public SMAudioResult<Void> call() throws Exception {
        SMAudioResult<Void> result = new SMAudioResult<>();
        // Exceptions other than SMAudioException escape call() instead of landing in the result.
        try {
            execute(flag);
            result.setSuccess(true);
        } catch (SMAudioException e) {
            result.setError(e);
        }
        return result;
    }

    protected abstract void execute(boolean flag) throws SMAudioException;
}
