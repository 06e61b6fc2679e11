/*
 * Audio-specific media exception that changes only toString, which prints the inherited error code
 * and message under this class's own name.
 */
package com.jalbetec.audio.exception;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 音频相关异常
 */
public class SMAudioException extends SMMediaException {

    @Override
    public String toString() {
        AppMethodBeat.i(25057);
        String str = "SMAudioException{" +
                "errCode=" + errCode +
                ", errMsg='" + errMsg + '\'' +
                '}';
        AppMethodBeat.o(25057);
        return str;
    }
}
