/*
 * Request body pairing a recording id with a cover image type code.
 */
package com.lorrenia.quasato.bean.RequestBean;

import com.google.gson.annotations.SerializedName;

public class RecordingThumbnailRequest {

    @SerializedName("recording_id")
    public String recordingId;

    @SerializedName("cover_img_type")
    public int coverImgType;

    /**
     * Leaves coverImgType at 0, which Gson still sends as cover_img_type.
     */
    public RecordingThumbnailRequest(String id) {
        this.recordingId = id;
    }

    public RecordingThumbnailRequest(String id, int coverImgType) {
        this.recordingId = id;
        this.coverImgType = coverImgType;
    }
}
