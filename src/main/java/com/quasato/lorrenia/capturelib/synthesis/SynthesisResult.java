/*
 * One stage's outcome: a ready flag, an output path as data and an error, all cleared by reset so
 * each stage starts blank.
 */
package com.quasato.lorrenia.capturelib.synthesis;

import com.lorrenia.quasato.common.MediaResult;

public class SynthesisResult extends MediaResult<String> {

    public void reset() {
        setReady(false);
        setError(null);
        setData(null);
    }

    @Override
    public String toString() {
        return "TaskResult{" +
               "isSuccess=" + ready +
               ", result=" + data +
               ", exception=" + error +
               '}';
    }
}
