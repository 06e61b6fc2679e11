package com.lorrenia.quasato.bean;

import com.google.gson.annotations.SerializedName;

/** Result of re-activating a deactivated account. */
public class ActivateAccountBean {

    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;
}
