/*
 * Gson model for a body whose "error" object carries a nullable message and an integer code,
 * mapped by explicit serialized names.
 */
package com.lorrenia.framework.network.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

@Keep
public class ErrorMessageBean {
    @SerializedName("error")
    @Keep
    public ErrorBean error;

    @Keep
    public static class ErrorBean {

        @SerializedName("message")
        @Nullable
        public String message;

        @SerializedName("code")
        public int code;
    }
}
