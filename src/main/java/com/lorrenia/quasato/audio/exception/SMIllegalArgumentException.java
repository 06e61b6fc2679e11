package com.lorrenia.quasato.audio.exception;

/**
 * An argument or parameter given to the audio engine was rejected, or the engine instance is no
 * longer valid.
 */
public class SMIllegalArgumentException extends SMAudioException {
    public SMIllegalArgumentException(int errCode, String errMsg) {
        super(errCode, errMsg);
    }

    public SMIllegalArgumentException(int errCode, String errMsg, Throwable throwable) {
        super(errCode, errMsg, throwable);
    }
}
