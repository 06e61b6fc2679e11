package com.lorrenia.stvideosdk.core.exception;

/**
 * The face engine could not be set up. Carries the code the same way as STVideoException.
 */
public class STFaceEngineException extends STVideoException {

    public STFaceEngineException(String message) {
        this(-1, message, null);
    }

    public STFaceEngineException(int code, String message) {
        this(code, message, null);
    }

    public STFaceEngineException(int code, String message, Throwable cause) {
        super(code, message, cause);
    }
}
