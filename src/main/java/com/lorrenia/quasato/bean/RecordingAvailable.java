package com.lorrenia.quasato.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Whether a recording can still be played; recordingId is filled in by the client with the id
 * that was asked about.
 */
public class RecordingAvailable {

    @SerializedName("available")
    public boolean available;

    @SerializedName("recording_id")
    public String recordingId;
}
