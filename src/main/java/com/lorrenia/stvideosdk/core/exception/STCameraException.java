package com.lorrenia.stvideosdk.core.exception;

/**
 * A camera failure: open, switch, stop or flashlight. Carries the code the same way as
 * STVideoException.
 */
public class STCameraException extends STVideoException {

    public STCameraException(String message) {
        this(-1, message, null);
    }

    public STCameraException(int code, String message) {
        this(code, message, null);
    }

    public STCameraException(int code, String message, Throwable cause) {
        super(code, message, cause);
    }

    public int getCode() {
        return errCode;
    }
}
