package com.lorrenia.recorderinterfacelib.bean;

import androidx.annotation.Keep;

/**
 * Why a publish ended as it did, for the publish result event: success, and for a failure the
 * reason and its message.
 */
@Keep
public class LogPublishReasonEntity {
    private final boolean success;
    private final String reason;
    private final String msg;

    public LogPublishReasonEntity(boolean success) {
        this(success, null, null);
    }

    public LogPublishReasonEntity(boolean success, String reason, String msg) {
        this.success = success;
        this.reason = reason;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getReason() {
        return reason;
    }

    public String getMsg() {
        return msg;
    }
}
