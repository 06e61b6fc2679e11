/*
 * Checked exception carrying an integer error code and a message; getErrorCode and getErrorMsg
 * forward to getErrCode and getErrMsg.
 */
package com.lorrenia.quasato.common;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class SMMediaException extends Exception {

    protected int errCode;

    protected String errMsg;

    public SMMediaException(int errCode, String errMsg) {
        this(errCode, errMsg, null);
    }

    public SMMediaException(int errCode, String errMsg, Throwable cause) {
        // The Throwable message embeds both parts: code 3 with "timeout" gives "ErrorCode: 3,
        // ErrorMsg: timeout". The cause may be null.
        super("ErrorCode: " + errCode + ", ErrorMsg: " + errMsg, cause);
        AppMethodBeat.i(99682);
        this.errCode = errCode;
        this.errMsg = errMsg;
        AppMethodBeat.o(99682);
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public int getErrorCode() {
        return getErrCode();
    }

    public String getErrorMsg() {
        return getErrMsg();
    }

    /**
     * Replaces Throwable's default class-name-plus-message form with the code and message fields
     * alone.
     */
    @Override
    public String toString() {
        AppMethodBeat.i(99685);
        String string = "SMMediaException{" +
                "errCode=" + errCode +
                ", errMsg='" + errMsg + '\'' +
                '}';
        AppMethodBeat.o(99685);
        return string;
    }
}
