/*
 * Carries a media result as data, an SMMediaException and a ready flag, with the setters tying
 * data to readiness. setReady(false) clears data, and a non-null setError calls it, so setting an
 * error or clearing ready after setData discards the data. setError(null) leaves the flag and data
 * untouched.
 */
package com.lorrenia.quasato.common;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class MediaResult<T> {
    protected SMMediaException error;
    protected T data;
    protected boolean ready;

    public SMMediaException getError() {
        return this.error;
    }

    public T getData() {
        return this.data;
    }

    public boolean isReady() {
        return this.ready;
    }

    public void setError(SMMediaException error) {
        AppMethodBeat.i(99567);
        if (error != null) {
            setReady(false);
        }
        this.error = error;
        AppMethodBeat.o(99567);
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Setting true keeps any data already stored; only false clears it.
     */
    public void setReady(boolean ready) {
        this.ready = ready;
        if (!ready) {
            this.data = null;
        }
    }
}
