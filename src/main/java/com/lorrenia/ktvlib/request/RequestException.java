/*
 * Failure of a room request, carrying the server error code, its message and how many retries were
 * made. It extends Throwable directly, so catch (Exception e) blocks do not catch it.
 */
package com.lorrenia.ktvlib.request;

import com.lorrenia.quasato.online.proto.DecoTypeEnum;

public class RequestException extends Throwable {

    /**
     * Numeric values from the protocol enum, so errCode can be compared against them directly.
     */
    public static final int NO_AUTH_CODE = DecoTypeEnum.ROOM_OP_NO_AUTH.getNumber();
    public static final int DENIED_CODE = DecoTypeEnum.LOGIC_REQUEST_DENIED.getNumber();

    public final int errCode;
    public final int retryCount;
    public final String errMsg;

    public RequestException(int retryCount, int errCode, String errMsg) {
        super("count=" + retryCount + ",code = " + errCode + ",msg=" + errMsg);
        this.retryCount = retryCount;
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    /**
     * The retry count is set to 0, and the message text leaves it out.
     */
    public RequestException(int errCode, String errMsg) {
        super("code=" + errCode + ",msg=" + errMsg);
        this.retryCount = 0;
        this.errCode = errCode;
        this.errMsg = errMsg;
    }
}
