package com.lorrenia.quasato.bean.RequestBean;

import com.google.gson.annotations.SerializedName;

/** Result of the free-VIP grant. */
public class FreeVipBean {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
}
