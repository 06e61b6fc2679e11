/*
 * Builds the request body for a distortion report. The seven-argument constructor fills in the
 * phone's build details from android.os.Build, the current user id and the device id. It also
 * stores the caller's raw and filtered audio settings and the audio file name. getJSONString then
 * turns the object into JSON through Gson, using the SerializedName keys instead of the field
 * names. With the empty constructor, the public fields can be set one by one instead.
 */
package com.lorrenia.recorder.recorderlib.bean;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.quasato.user.UserManager;

/**
 * <pre>
 * 接口参数
 * </pre>
 */
public class DistortionRequestBean {

    @SerializedName("build_manufacturer")
    public String manufacturer; //String，手机厂商，固定参数
    @SerializedName("build_model")
    public String buildModel; //String，手机型号，固定参数
    @SerializedName("version_release")
    public String versionRelease; //String，固定参数，系统版本号
    @SerializedName("build_id")
    public String buildId; //String，固定参数，版本号
    @SerializedName("version_incremental")
    public String versionIncremental; //String，固定参数，版本内部版本号
    @SerializedName("user_id")
    public String userId; //String，固定参数，用户ID
    @SerializedName("debuged_files_name")
    public String debugedFilesName; //String，音频名称
    @SerializedName("device_id")
    public String deviceId; //String，固定参数，当前设备id
    /**
     * The device_* values go out alongside the good_* fields below, so both the raw and the
     * filtered settings reach the JSON.
     */
    @SerializedName("device_samplerate")
    public int deviceSamplerate; //Int，用户设备音频采样率
    @SerializedName("device_channel_count")
    public int deviceChannelCount; //Int，用户设备音频声道数
    @SerializedName("device_stream_type")
    public int deviceStreamType; //Int，用户设备音频流类型
    @SerializedName("good_samplerate")
    public int goodSamplerate; //Int，用户设备过滤后-音频采样率
    @SerializedName("good_channel_count")
    public int goodChannelCount; //Int，用户设备过滤后-声道数
    @SerializedName("good_stream_type")
    public int goodStreamType; //Int，用户设备过滤后-音频流类型

    /**
     * Leaves every String null and every int 0. With Gson's default settings, null fields are
     * dropped from the JSON, so strings that were never set are absent rather than written as
     * null.
     */
    public DistortionRequestBean() {
    }

    /**
     * 通过 Gson 直接转为 json 字符串
     *
     */
    public String getJSONString() {
        // AppMethodBeat i and o calls with the same id mark entry and exit of the method for
        // Matrix tracing, so every return path needs its matching o call.
        AppMethodBeat.i(133873);
        // A new Gson with default settings is made on each call. Keys come from SerializedName,
        // and the int fields are always written, even when 0.
        Gson gson = new Gson();
        String json = gson.toJson(this);
        AppMethodBeat.o(133873);
        return json;
    }

    /**
     * @param deviceSamplerate    用户设备音频采样率
     * @param deviceChannelCount  用户设备音频声道数
     * @param deviceStreamType    用户设备音频流类型
     * @param goodSamplerate      用户设备过滤后-音频采样率
     * @param goodChannelCount    用户设备过滤后-声道数
     * @param goodStreamType      用户设备过滤后-音频流类型
     * @param debugedFilesName    音频文件名称
     */
    public DistortionRequestBean(int deviceSamplerate, int deviceChannelCount, int deviceStreamType,
                          int goodSamplerate, int goodChannelCount, int goodStreamType,
                                 String debugedFilesName) {
        AppMethodBeat.i(133871);
        // Build values are read at construction time, so each bean describes the phone it runs on.
        // Only the seven arguments vary between instances.
        this.manufacturer = Build.MANUFACTURER;
        this.buildModel = Build.MODEL;
        this.versionRelease = Build.VERSION.RELEASE;
        this.buildId = Build.ID;
        this.versionIncremental = Build.VERSION.INCREMENTAL;
        // userId and deviceId come from shared app state at construction, not from the caller.
        this.userId = UserManager.INSTANCE.getCurrentUserId();
        this.debugedFilesName = debugedFilesName;
        this.deviceId = DeviceUtils.getDeviceId();
        this.deviceSamplerate = deviceSamplerate;
        this.deviceChannelCount = deviceChannelCount;
        this.deviceStreamType = deviceStreamType;
        this.goodSamplerate = goodSamplerate;
        this.goodChannelCount = goodChannelCount;
        this.goodStreamType = goodStreamType;
        AppMethodBeat.o(133871);
    }



}
