/*
 * Callable base that loads a list of SMSourceParam through the subclass's load and returns the
 * resulting SMAudioInfo list, or the caught SMAudioException, inside an SMAudioResult.
 */
package com.lorrenia.quasato.audio.parms.task;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.exception.SMIllegalArgumentException;
import com.lorrenia.quasato.audio.parms.SMAudioInfo;
import com.lorrenia.quasato.audio.parms.SMAudioResult;
import com.lorrenia.quasato.audio.parms.SMSourceParam;

import java.util.List;
import java.util.concurrent.Callable;

public abstract class SourceListLoadTask implements Callable<SMAudioResult<List<SMAudioInfo>>> {
    /**
     * Held as given and passed to load unchanged, so null or empty input is left to the subclass
     * to handle.
     */
    private List<SMSourceParam> sources;

    public SourceListLoadTask(List<SMSourceParam> sources) {
        this.sources = sources;
    }

    @Override
    public SMAudioResult<List<SMAudioInfo>> call() throws Exception {
        SMAudioResult<List<SMAudioInfo>> result = new SMAudioResult<>();
        try {
            result.setResult(load(sources));
            result.setSuccess(true);
        } catch (SMAudioException e) {
            result.setError(e);
        }
        return result;
    }

    protected abstract List<SMAudioInfo> load(List<SMSourceParam> source) throws SMAudioException;
}
