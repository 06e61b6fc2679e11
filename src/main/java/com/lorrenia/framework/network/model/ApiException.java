package com.lorrenia.framework.network.model;

/**
 * A request the server answered with an error code (and usually a message) instead of data.
 */
public class ApiException extends RuntimeException {
    private final int resultCode;
    private final String resultMsg;

    public ApiException(int resultCode, String resultMsg) {
        super(resultMsg);
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
