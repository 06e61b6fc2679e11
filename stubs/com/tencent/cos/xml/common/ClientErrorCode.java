// Stand-in for the Tencent Cloud COS Android SDK (com.tencent.cos / com.tencent.qcloud, not served by
// the Maven registries the build can use): only the API the app calls. Objects are stored by the
// stand-in backend (its /standin/cos/ object store, at the app's base URL setting app.baseUrl or
// APP_BASE_URL), or, with no backend set, in a folder of the app (files/cos/<bucket>/<key>).
package com.tencent.cos.xml.common;

/** Client-side error codes carried by CosXmlClientException.errorCode. */
public enum ClientErrorCode {
    INVALID_ARGUMENT(10000),
    INVALID_CREDENTIALS(10001),
    BAD_REQUEST(10002),
    SINK_SOURCE_NOT_FOUND(10003),
    INTERNAL_ERROR(20000),
    SERVERERROR(20001),
    IO_ERROR(30000),
    POOR_NETWORK(40000),
    USER_CANCELLED(50000),
    ALREADY_FINISHED(50001),
    DUPLICATE_TASK(50002);

    private final int code;

    ClientErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
