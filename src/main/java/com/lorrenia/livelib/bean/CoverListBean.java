/*
 * Gson model that pairs a container_type string with a nested CoverBean read from the
 * photo_upload_url object.
 */
package com.lorrenia.livelib.bean;

import com.google.gson.annotations.SerializedName;

public class CoverListBean {
    @SerializedName("container_type")
    public String containType;
    @SerializedName("photo_upload_url")
    public CoverBean coverBean;

}
