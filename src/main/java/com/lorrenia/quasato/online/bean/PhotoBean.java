/*
 * One photo as Gson maps it: a numeric id, the URL to upload it to, and its cloud URL.
 */
package com.lorrenia.quasato.online.bean;

import com.google.gson.annotations.SerializedName;

public class PhotoBean {
    @SerializedName("photo_id")
    public long id;
    @SerializedName("upload_url")
    public String uploadUrl;
    @SerializedName("cloud_url")
    public String cloudUrl;
}
