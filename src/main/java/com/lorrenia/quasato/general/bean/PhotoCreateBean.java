/*
 * Reads a response that lists one upload entry per photo, each pairing a photo id with its cloud
 * url, upload url and cache-control value.
 */
package com.lorrenia.quasato.general.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.network.model.BaseResponseBean;

import java.util.List;

public class PhotoCreateBean extends BaseResponseBean {

    @SerializedName("photo_upload_url")
    public List<PhotoUploadInfo> photoUploadInfo;

    public static class PhotoUploadInfo {
        public String cache_control;
        public long photo_id;
        public String cloud_url;
        public String upload_url;
    }
}
