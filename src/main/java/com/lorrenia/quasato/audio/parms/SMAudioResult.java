/*
 * Carries the outcome of an audio operation: a success flag, a result of type T and an
 * SMAudioException. A new instance starts unsuccessful, with both result and error null.
 */
package com.lorrenia.quasato.audio.parms;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.audio.exception.SMAudioException;

/**
 * 音频操作后返回结果
 */
public class SMAudioResult<T> {

    /**
     * 是否成功
     */
    private boolean success = false;
    /**
     * 结果
     */
    private T result;
    /**
     * 错误(异常）
     */
    private SMAudioException error;

    public SMAudioException getError() {
        return error;
    }

    public T getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setError(SMAudioException error) {
        // A non-null error clears success, while null leaves it unchanged. A later
        // setSuccess(true) overrides either case, so the order of calls matters.
        if (error != null)
            this.success = false;
        this.error = error;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(99173);
        String s = "SMAudioResult{" +
                "isSuccess=" + success +
                ", result=" + result +
                ", error=" + error +
                '}';
        AppMethodBeat.o(99173);
        return s;
    }


}
