/*
 * An audio-specific SMMediaException that carries an error code, a message and an optional cause.
 */
package com.lorrenia.quasato.audio.exception;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.common.SMMediaException;

public class SMAudioException extends SMMediaException {
    public SMAudioException(int errCode, String errMsg) {
        super(errCode, errMsg);
    }

    public SMAudioException(int errCode, String errMsg, Throwable throwable) {
        super(errCode, errMsg, throwable);
    }

    @Override
    public String toString() {
        AppMethodBeat.i(99135);
        // For code 2001 and message "x", this renders SMAudioException{errCode=2001, errMsg='x'}.
        // A null message prints as null.
        String str = "SMAudioException{errCode=" + this.errCode + ", errMsg='" + this.errMsg + "'}";
        AppMethodBeat.o(99135);
        return str;
    }
}
