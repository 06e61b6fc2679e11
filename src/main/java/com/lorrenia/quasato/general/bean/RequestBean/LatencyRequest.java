/*
 * Request body that Gson serializes with the snake_case keys from the annotations, describing the
 * device's audio setup and the current playback setup. The full constructor takes ids, buffer
 * size, the device and current sample rate, channel count and stream type, a direct-latency flag
 * and a special value from the caller. It fills manufacturer, model, OS release and build id
 * itself from android.os.Build on the running device.
 */
package com.lorrenia.quasato.general.bean.RequestBean;

import android.os.Build;

import com.google.gson.annotations.SerializedName;

public class LatencyRequest {
    /**
     * Leaves every string null, every int 0 and the boolean false; Gson can use it when building
     * an instance from JSON.
     */
    public LatencyRequest() {}

    public LatencyRequest(String device_id, String user_id, int buffersize, int device_samplerate,
                   int device_channel_count, int device_stream_type,
                   int cur_samplerate, int cur_channel_count, int cur_stream_type,
                   boolean isGetLatencyDirectly, int special) {
        this.deviceId = device_id;
        // These Build values come from the device the code runs on, so a request built on one
        // phone always describes that phone.
        this.manufacturer = Build.MANUFACTURER;
        this.model = Build.MODEL;
        this.version = Build.VERSION.RELEASE;
        this.buffersize = buffersize;
        this.buildId = Build.ID;
        this.userId = user_id;
        this.deviceSamplerate = device_samplerate;
        this.deviceChannelCount = device_channel_count;
        this.deviceStreamType = device_stream_type;
        this.curSamplerate = cur_samplerate;
        this.curChannelCount = cur_channel_count;
        this.curStreamType = cur_stream_type;
        this.isGetLatencyDirectly = isGetLatencyDirectly;
        this.specialAdaptationType = special;
    }

    @SerializedName("device_id")
    public String deviceId;
    @SerializedName("build_manufacturer")
    public String manufacturer;
    @SerializedName("build_model")
    public String model;
    @SerializedName("version_release")
    public String version;
    @SerializedName("build_id")
    public String buildId;
    @SerializedName("cur_samplerate")
    public int curSamplerate;
    @SerializedName("cur_channel_count")
    public int curChannelCount;
    @SerializedName("cur_stream_type")
    public int curStreamType;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("buffersize")
    public int buffersize;
    @SerializedName("device_samplerate")
    public int deviceSamplerate;
    @SerializedName("device_channel_count")
    public int deviceChannelCount;
    @SerializedName("device_stream_type")
    public int deviceStreamType;
    /**
     * The JSON key is "special" though the field is specialAdaptationType; renaming the field
     * keeps the wire format, changing the annotation does not.
     */
    @SerializedName("special")
    public int specialAdaptationType;
    @SerializedName("is_get_latency_directly")
    public boolean isGetLatencyDirectly;
}
