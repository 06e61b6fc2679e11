/*
 * Callable base that loads one SMSourceParam through the subclass's load and returns the
 * SMAudioInfo it produces, or the SMAudioException it throws, wrapped in an SMAudioResult.
 */
package com.lorrenia.quasato.audio.parms.task;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.exception.SMIllegalArgumentException;
import com.lorrenia.quasato.audio.parms.SMAudioInfo;
import com.lorrenia.quasato.audio.parms.SMAudioResult;
import com.lorrenia.quasato.audio.parms.SMSourceParam;

import java.util.concurrent.Callable;

public abstract class SourceLoadTask implements Callable<SMAudioResult<SMAudioInfo>> {
    private SMSourceParam source;

    public SourceLoadTask(SMSourceParam source) {
        this.source = source;
    }

    @Override
    public SMAudioResult<SMAudioInfo> call() throws Exception {
        SMAudioResult<SMAudioInfo> result = new SMAudioResult<>();
        try {
            // If load throws, setResult is skipped, so a failed result carries the error but no
            // SMAudioInfo from this call.
            result.setResult(load(source));
            result.setSuccess(true);
        } catch (SMAudioException e) {
            result.setError(e);
        }
        return result;
    }

    protected abstract SMAudioInfo load(SMSourceParam source) throws SMAudioException;
}
