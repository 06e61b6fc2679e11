/*
 * Request body for an error report, with three string fields that Gson writes as error_code,
 * error_msg and params.
 */
package com.lorrenia.quasato.api;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class SMReportEntity {
    @SerializedName(value = "error_code")
    public String errorCode;
    @SerializedName(value = "error_msg")
    public String errorMsg;
    @SerializedName(value = "params")
    public String params;

    public SMReportEntity(String errorCode, String errorMsg, String params) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.params = params;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SMReportEntity, errorCode:" + this.errorCode);
        sb.append(", errorMsg:" + this.errorMsg);
        sb.append(", params:" + this.params);
        return sb.toString();
    }
}
