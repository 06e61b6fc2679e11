/*
 * Holds the two upload URLs from the server response, on top of the fields of the base response.
 */
package com.lorrenia.recorder.recorderlib.bean;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.network.model.BaseResponseBean;

public class DistortionUploadMediaResponse extends BaseResponseBean {

    /**
     * Neither field has a setter. Both are filled only through their SerializedName keys when JSON
     * is mapped onto this class, and stay null if a key is missing.
     */
    @SerializedName("upload_log_url")
    private String uploadLogUrl; // 上传log的url
    @SerializedName("upload_media_url")
    private String uploadMediaUrl; // 上传文件的url

    public String getUploadLogUrl() {
        return uploadLogUrl;
    }

    public String getUploadMediaUrl() {
        return uploadMediaUrl;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(133889);
        String obj = "DistortionUploadMediaResponse{" +
                "uploadLogUrl='" + uploadLogUrl + '\'' +
                ", uploadMediaUrl='" + uploadMediaUrl + '\'' +
                '}';
        AppMethodBeat.o(133889);
        return obj;
    }
}
