/*
 * Video-module error carrying the inherited error code and message; both constructors pass
 * straight to SMMediaException, and toString prints them as SMVideoException{errCode=...,
 * errMsg='...'}.
 */
package com.lorrenia.quasato.video.exception;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.common.SMMediaException;

/**
 * 视频模块异常
 */
public class SMVideoException extends SMMediaException {
    public SMVideoException(int errCode, String errMsg) {
        super(errCode, errMsg);
    }

    @Override
    public String toString() {
        AppMethodBeat.i(78808);
        String s = "SMVideoException{" +
                "errCode=" + errCode +
                ", errMsg='" + errMsg + '\'' +
                '}';
        // The exit marker is recorded before returning so it pairs with the entry marker of the
        // same id.
        AppMethodBeat.o(78808);
        return s;
    }

    public SMVideoException(int errCode, String errMsg, Throwable cause) {
        super(errCode, errMsg, cause);
    }
}
