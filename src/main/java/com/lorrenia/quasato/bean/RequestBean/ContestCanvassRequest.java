/*
 * Request body carrying one recording id, which Gson writes under the key recording_id.
 */
package com.lorrenia.quasato.bean.RequestBean;

import com.google.gson.annotations.SerializedName;

/**
 * 用于拉票的Request
 */

public class ContestCanvassRequest {

    @SerializedName("recording_id")
    public String recordingId;

    public ContestCanvassRequest(String recordingId) {
        this.recordingId = recordingId;
    }
}
