/*
 * Carries one recording latency report. The caller supplies the device and user ids, the audio
 * format in use, the measured latency, the buffer size, a special model type and the headphone
 * state. The constructor reads the phone's build details from android.os.Build. SerializedName
 * sets the JSON names, and several differ from the field names, such as latency for latencyTime.
 */
package com.lorrenia.recorder.recorderlib.bean;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 请求上报录音延迟的 RequestBean
 */
public class ReportLatencyRequest {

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
    @SerializedName("version_incremental")
    public String versionIncremental;
    @SerializedName("cur_samplerate")
    public int curSamplerate;// 	int	正在使用的采样率
    @SerializedName("cur_channel_count")
    public int curChannelCount; // 	int	正在使用的声道数
    @SerializedName("cur_stream_type")
    public int curStreamType; // 	int	正在使用的流类型
    /**
     * Sent under the key latency rather than latencyTime, and stored as given with no unit
     * conversion.
     */
    @SerializedName("latency")
    public int latencyTime; // 	int	延迟时间(ms)
    @SerializedName("user_id")
    public String userId;
    @SerializedName("buffersize")
    public int buffersize;// 	int	缓冲区大小
    /**
     * Sent under the short key special.
     */
    @SerializedName("special")
    public int specialAdaptationType;// 	int	特殊机型

    /**
     * Sent as a JSON boolean under head_phone.
     */
    @SerializedName("head_phone")
    public boolean isHeadPhonePlug; // 	bool	耳机是否插好

    /**
     * Leaves strings null, numbers 0 and the boolean false until they are set field by field.
     */
    public ReportLatencyRequest() {
    }

    @Override
    public String toString() {
        AppMethodBeat.i(133895);
        // The text ends at userId. buffersize, specialAdaptationType and isHeadPhonePlug are not
        // part of it, so they do not appear in logs built from this string.
        String obj = "ReportLatencyRequest{" +
                "deviceId='" + deviceId + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", model='" + model + '\'' +
                ", version='" + version + '\'' +
                ", buildId='" + buildId + '\'' +
                ", versionIncremental='" + versionIncremental + '\'' +
                ", curSamplerate=" + curSamplerate +
                ", curChannelCount=" + curChannelCount +
                ", curStreamType=" + curStreamType +
                ", latencyTime=" + latencyTime +
                ", userId='" + userId + '\'' +
                '}';
        AppMethodBeat.o(133895);
        return obj;
    }

    public ReportLatencyRequest(String deviceId, String userId,
                                int curSamplerate, int curChannelCount, int curStreamType,
                                int latencyTime, int  buffersize,
                                int specialAdaptationType, boolean isHeadPhonePlug
    ) {
        // deviceId and userId come from the caller, while the Build fields that follow are read at
        // construction.
        this.deviceId = deviceId;
        this.manufacturer = Build.MANUFACTURER;
        this.model = Build.MODEL;
        this.version = Build.VERSION.RELEASE;
        this.buildId = Build.ID;
        this.versionIncremental = Build.VERSION.INCREMENTAL;
        this.curSamplerate = curSamplerate;
        this.curChannelCount = curChannelCount;
        this.curStreamType = curStreamType;
        this.latencyTime = latencyTime;
        this.userId = userId;
        this.buffersize = buffersize;
        this.specialAdaptationType = specialAdaptationType;
        this.isHeadPhonePlug = isHeadPhonePlug;
    }
}
