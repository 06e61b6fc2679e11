/*
 * Stand-in for com.huawei.hms.common.ApiException of Huawei HMS Core, which no registry serves.
 */
package com.huawei.hms.common;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
