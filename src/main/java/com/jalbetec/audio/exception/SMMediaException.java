/*
 * Base checked exception for media errors. It carries a numeric code and a message in protected
 * fields that subclasses can fill, and toString prints both in a format the audio subclass
 * repeats.
 */
package com.jalbetec.audio.exception;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 音视频相关异常，base类
 */
public class SMMediaException extends Exception {

    protected int errCode; // 异常错误码
    protected String errMsg; // 异常抛出信息

    @Override
    public String toString() {
        AppMethodBeat.i(25060);
        String str = "SMMediaException{" +
                "errCode=" + errCode +
                ", errMsg='" + errMsg + '\'' +
                '}';
        AppMethodBeat.o(25060);
        return str;
    }
}
