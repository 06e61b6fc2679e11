package com.lorrenia.quasato.bean.RequestBean;

import com.google.gson.annotations.SerializedName;

/** One play of a recording, reported in batches to the view endpoint. */
public class ViewRequest {
    @SerializedName("recording_id")
    public String recordingId;
    @SerializedName("min_time")
    public long minTime;
    @SerializedName("session")
    public String session;
    @SerializedName("tracking_id")
    public String trackingId;

    public ViewRequest(String recordingId, long minTime, String session, String trackingId) {
        this.recordingId = recordingId;
        this.minTime = minTime;
        this.session = session;
        this.trackingId = trackingId;
    }
}
