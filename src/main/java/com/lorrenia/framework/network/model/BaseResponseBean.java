/*
 * Response model for a JSON body. Success means only that the error object is absent.
 */
package com.lorrenia.framework.network.model;

import androidx.annotation.Keep;

@Keep
public class BaseResponseBean {
    public Error error;
    public String action_url;
    public String container_type;
    public String container_title;
    public String action_text;
    public String callback;

    /**
     * An error object with any code, even zero, still counts as failure.
     */
    public boolean isSucceed() {
        return error == null;
    }

    @Keep
    public static class Error {
        public int code;
        public String message;
    }

}
