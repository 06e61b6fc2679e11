package com.lorrenia.quasato.bean;

import com.google.gson.annotations.SerializedName;

/** Result of pinning or unpinning a recording on the profile. */
public class PinResult {
    @SerializedName("is_pinned")
    public boolean isPinned;
    @SerializedName("message")
    public String message;
}
