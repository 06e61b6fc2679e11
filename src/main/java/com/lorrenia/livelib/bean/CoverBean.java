/*
 * Gson model with three fields filled from the user_id, upload_url and cache_control keys; a
 * missing key leaves 0 or null.
 */
package com.lorrenia.livelib.bean;

import com.google.gson.annotations.SerializedName;

public class CoverBean {
    @SerializedName("user_id")
    public long uId;
    @SerializedName("upload_url")
    public String upLoadUrl;
    @SerializedName("cache_control")
    public String cacheControl;
}
