/*
 * Wraps the list of PhotoBean entries that Gson reads from the photo_upload_url key.
 */
package com.lorrenia.quasato.online.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhotoListBean {
    @SerializedName("photo_upload_url")
    public List<PhotoBean> photos;
}
