/*
 * Carries an integer error code and message for SDK failures; every constructor funnels into the
 * three-argument one, and callers that give no code get -1.
 */
package com.lorrenia.stvideosdk.core.exception;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class STVideoException extends Exception {
    protected int errCode;
    protected String errMsg;

    public STVideoException(String message) {
        this(-1, message, null);
    }

    public int getErrCode() {
        return errCode;
    }
    public String getErrMsg() {
        return errMsg;
    }
    @Override
    public String toString() {
        AppMethodBeat.i(97619);
        String obj = "STVideoException{errCode=" + this.errCode + ", errMsg='" + this.errMsg + "'}";
        AppMethodBeat.o(97619);
        return obj;
    }

    public STVideoException(String message, Throwable cause) {
        this(-1, message, cause);
    }

    public STVideoException(int code, String message) {
        this(code, message, null);
    }

    public STVideoException(int code, String message, Throwable cause) {
        // Only the cause goes to Throwable, so getMessage() returns null or the cause's text; read
        // the message through getErrMsg() instead.
        super(cause);
        errCode = code;
        errMsg = message;
    }
}
