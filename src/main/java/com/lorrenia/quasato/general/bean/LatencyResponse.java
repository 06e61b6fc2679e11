/*
 * Carries the server's audio settings for recording as parsed by Gson: ear-return flags, stream
 * types, sample rate and channels, per-device latency entries, gain limits, volume rates and
 * per-route recording parameters. Most values sit in private fields behind plain getters. Because
 * the class has a no-argument constructor, Gson runs the field initializers first, so any key
 * missing from the JSON keeps the default written here. The boolean constructor sets isFromServer.
 */
package com.lorrenia.quasato.general.bean;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.network.model.BaseResponseBean;
import com.lorrenia.quasato.audio.AudioParams;

import java.util.List;

public class LatencyResponse extends BaseResponseBean {


    /**
     * Gain limits in dB, read from "agc_config"; both stay 0 when their keys are absent.
     */
    public static class AgcBean {

        @SerializedName("max_gain_db")
        public int maxGainDB = 0;
        @SerializedName("max_target_db")
        public int maxTargetDB = 0;


    }

    /**
     * Still parsed from "latency" although deprecated; latencyList holds a list of the same type.
     */
    @SerializedName("latency")
    @Deprecated
    public LatencyBean latency;

    public static class LatencyBean {
        @SerializedName("latency_plug")
        public int latencyPlug;
        @SerializedName("latency_default")
        public int latencyDefault;
        /**
         * The JSON key "special" fills this field and leaves it at 0 when absent, while samplerate
         * and channelCount fall back to 44100 and 1.
         */
        @SerializedName("special")
        public int audioAdaptationType = 0;
        @SerializedName("stream_type")
        public int streamType;
        @SerializedName("samplerate")
        public int samplerate = 44100;
        @SerializedName(value = "channel")
        public int channelCount = 1;

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("LatencyBean{");
            sb.append("audioAdaptationType='").append(audioAdaptationType).append('\'');
            sb.append("samplerate='").append(samplerate).append('\'');
            sb.append("channelCount='").append(channelCount).append('\'');
            sb.append("latencyPlug='").append(latencyPlug).append('\'');
            sb.append(", latencyDefault='").append(latencyDefault).append('\'');
            sb.append(", streamType='").append(streamType).append('\'');
            sb.append('}');
            return sb.toString();
        }

    }

    @SerializedName("agc_config")
    private AgcBean agcBean;

    /**
     * Has no annotation, so under Gson's default naming only a key of the same name would change
     * it; it is true unless the boolean constructor sets otherwise.
     */
    private boolean isFromServer = true;

    @SerializedName(value = "ear_back")
    private int earBack;
    /**
     * Defaults to 1, so a response without "feature_earback" reports hasFeatureEarBack as true,
     * while a missing "ear_back" leaves earBack at 0 and isEarBackOpen false.
     */
    @SerializedName(value = "feature_earback")
    private int featureEarback = 1;
    /**
     * Unlike LatencyBean.samplerate, which defaults to 44100, this top-level value has no default
     * and reads 0 when the key is absent.
     */
    @SerializedName(value = "samplerate")
    private int samplerate;

    @SerializedName(value = "channel_count")
    private int channelCount = 1;

    @Deprecated
    @SerializedName(value = "stream_type")
    private int streamType = 3;

    /**
     * These three stream types, like the deprecated one above, fall back to 3 when their keys are
     * missing.
     */
    @SerializedName(value = "put_out_stream_type")
    private int putOutStreamType = 3;

    @SerializedName(value = "no_ear_back_stream_type")
    private int noEarBackStreamType = 3;

    @SerializedName(value = "ear_back_stream_type")
    private int earBackStreamType = 3;

    @SerializedName(value = "special_list")
    private List<Integer> validAudioAdaptationTypeList;

    @SerializedName(value = "latency_list")
    private List<LatencyBean> latencyList;

    @Deprecated
    @SerializedName(value = "audio_adaptation_type")
    private int audioAdaptationType = 0;

    @SerializedName("strategy")
    private int audioStrategy = 0;

    @SerializedName("android_record_config")
    private RecordAudioConfig recordAudioConfig;

    /**
     * These six rates have no initializers, so each one is 0.0 when its key is missing.
     */
    @SerializedName("review_sound_volume_default_rate")
    private float reviewVolumeRate;

    @SerializedName("review_erji_sound_volume_default_rate")
    private float reviewHeadsetVolumeRate;

    @SerializedName("luzhi_erji_sound_volume_default_rate")
    private float headsetDefaultVolumeRate;

    @SerializedName("luzhi_erji_sound_volume_max_rate")
    private float headsetMaxVolumeRate;

    @SerializedName("luzhi_wf_sound_volume_default_rate")
    private float headsetNoneDefaultVolumeRate;

    @SerializedName("luzhi_wf_sound_volume_max_rate")
    private float headsetNoneMaxVolumeRate;

    public LatencyResponse() {
    }

    @Nullable
    public AgcBean getAgcBean() {
        return agcBean;
    }

    public boolean isFromServer() {
        return isFromServer;
    }

    public boolean isEarBackOpen() {
        // Any nonzero value counts as open, not only 1.
        return earBack != 0;
    }

    public boolean hasFeatureEarBack() {
        return featureEarback != 0;
    }

    public int getChannelCount() {
        return channelCount;
    }

    @Deprecated
    public int getStreamType() {
        return streamType;
    }

    public List<LatencyBean> getLatencyList() {
        // Returns the parsed list itself, or null when "latency_list" was absent.
        return latencyList;
    }

    @Deprecated
    public int getAudioAdaptationType() {
        // Shifts the stored value down by one: the default 0 returns -1, and a JSON value of 2
        // returns 1.
        return audioAdaptationType - 1;
    }

    public int getAudioStrategy() {
        return audioStrategy;
    }

    public List<Integer> getValidAudioAdaptationTypeList() {
        return validAudioAdaptationTypeList;
    }

    public int getSamplerate() {
        return samplerate;
    }

    public int getPutOutStreamType() {
        return putOutStreamType;
    }

    public int getNoEarBackStreamType() {
        return noEarBackStreamType;
    }

    public int getEarBackStreamType() {
        return earBackStreamType;
    }

    public RecordAudioConfig getRecordAudioConfig() {
        return recordAudioConfig;
    }

    public float getReviewVolumeRate() {
        return reviewVolumeRate;
    }

    public float getReviewHeadsetVolumeRate() {
        return reviewHeadsetVolumeRate;
    }

    public float getHeadsetDefaultVolumeRate() {
        return headsetDefaultVolumeRate;
    }

    public float getHeadsetMaxVolumeRate() {
        return headsetMaxVolumeRate;
    }

    public float getHeadsetNoneDefaultVolumeRate() {
        return headsetNoneDefaultVolumeRate;
    }

    public float getHeadsetNoneMaxVolumeRate() {
        return headsetNoneMaxVolumeRate;
    }

    /**
     * This getter and the two route getters after it return null both when "android_record_config"
     * was absent and when that route's own entry was.
     */
    public AudioParams getPutOutAudioParams() {
        if (recordAudioConfig != null) {
            return recordAudioConfig.putOutAudioParams;
        }
        return null;
    }

    public AudioParams getBluetoothAudioParams() {
        if (recordAudioConfig != null) {
            return recordAudioConfig.bluetoothAudioParams;
        }
        return null;
    }

    public AudioParams getEarBackAudioParams() {
        if (recordAudioConfig != null) {
            return recordAudioConfig.earBackAudioParams;
        }
        return null;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("LatencyResponse{");
        sb.append(", earBack=").append(earBack);
        sb.append(", featureEarback=").append(featureEarback);
        sb.append(", samplerate=").append(samplerate);
        sb.append(", channelCount=").append(channelCount);
        sb.append(", streamType=").append(streamType);
        sb.append(", putOutStreamType=").append(putOutStreamType);
        sb.append(", noEarBackStreamType=").append(noEarBackStreamType);
        sb.append(", latencyList=").append(latencyList);
        sb.append(", validAudioAdaptationTypeList=").append(validAudioAdaptationTypeList);
        sb.append(", audioStrategy=").append(audioStrategy);
        sb.append(", recordAudioConfig=").append(recordAudioConfig);
        sb.append('}');
        return sb.toString();
    }

    public static class RecordAudioConfig {
        @SerializedName("put_out")
        public AudioParams putOutAudioParams;
        @SerializedName("bluetooth")
        public AudioParams bluetoothAudioParams;
        @SerializedName("ear_back")
        public AudioParams earBackAudioParams;

        /**
         * True only when all three route parameters are null, that is, when the config names no
         * route at all.
         */
        public boolean isEmpty() {
            return earBackAudioParams == null && putOutAudioParams == null && bluetoothAudioParams == null;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("RecordAudioConfig{");
            sb.append("earBackAudioParams=").append(earBackAudioParams);
            sb.append(", putOutAudioParams=").append(putOutAudioParams);
            sb.append(", bluetoothAudioParams=").append(bluetoothAudioParams);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Leaves every other field at its initializer default, just as the no-argument constructor
     * does.
     */
    public LatencyResponse(boolean isFromServer) {
        this.isFromServer = isFromServer;
    }
}
