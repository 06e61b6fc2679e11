// Stand-in for the Tencent Cloud COS Android SDK (com.tencent.cos / com.tencent.qcloud, not served by
// the Maven registries the build can use): only the API the app calls. Objects are stored by the
// stand-in backend (its /standin/cos/ object store, at the app's base URL setting app.baseUrl or
// APP_BASE_URL), or, with no backend set, in a folder of the app (files/cos/<bucket>/<key>).
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    private int statusCode = 500;
    private String errorCode = "InternalError";

    public CosXmlServiceException(String message) {
        super(message);
    }

    public CosXmlServiceException(int statusCode, String errorCode, String message) {
        super(message);
        this.statusCode = statusCode;
        this.errorCode = errorCode;
    }

    /** HTTP status of the failed request (the stand-in backend's failures are 500). */
    public int getStatusCode() {
        return statusCode;
    }

    /** COS error code, e.g. NoSuchUpload. */
    public String getErrorCode() {
        return errorCode;
    }
}
