package com.lorrenia.quasato.audio.exception;

/**
 * The audio engine could not change state (start, pause, resume, stop).
 */
public class SMStatusException extends SMAudioException {
    public SMStatusException(int errCode, String errMsg) {
        super(errCode, errMsg);
    }

    public SMStatusException(int errCode, String errMsg, Throwable throwable) {
        super(errCode, errMsg, throwable);
    }
}
