/*
 * Holds one route's sample rate, channel count and Android stream type. The Gson names are used
 * for JSON. fromString and toConfigString convert to and from a dash-separated text form,
 * "rate-channels-stream", such as "48000-2-3".
 */
package com.lorrenia.quasato.audio;

import android.media.AudioManager;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 单路音频参数
 */
public class AudioParams {

    @SerializedName("sample_rate")
    public int sampleRate = 44100;
    @SerializedName("channel")
    public int channelCount = 1;
    @SerializedName("stream_type")
    public int streamType = AudioManager.STREAM_MUSIC;

    public AudioParams() {
    }

    public AudioParams(int sampleRate, int channel, int streamType) {
        this.sampleRate = sampleRate;
        this.channelCount = channel;
        this.streamType = streamType;
    }

    /**
     * 从字符串中恢复成一个实体
     */
    public static AudioParams fromString(String text) {
        AudioParams params = new AudioParams();
        // Null or empty text, or a split that does not give exactly three parts, returns the
        // defaults 44100, 1 and STREAM_MUSIC. A leading minus, as in "-1-2-3", splits into four
        // parts and is rejected this way.
        if (!TextUtils.isEmpty(text)) {
            String[] strings = text.split("-");
            if (strings != null && strings.length == 3) {
                try {
                    params.sampleRate = Integer.parseInt(strings[0]);
                    params.channelCount = Integer.parseInt(strings[1]);
                    params.streamType = Integer.parseInt(strings[2]);
                } catch (Exception e) {
                    params.sampleRate = 44100;
                    params.channelCount = 1;
                    params.streamType = AudioManager.STREAM_MUSIC;
                }
            }
        }
        return params;
    }

    /**
     * 转换成一个字符串
     */
    public String toConfigString() {
        return String.format("%d-%d-%d", sampleRate, channelCount, streamType);
    }

    public AudioParams copy() {
        AudioParams result = new AudioParams();
        result.sampleRate = this.sampleRate;
        result.channelCount = this.channelCount;
        result.streamType = this.streamType;
        return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy, so no exception is actually thrown and Object.clone is not used.
        return copy();
    }

    @Override
    public String toString() {
        return "SMRecordAudioParams{" +
                "simpleRate=" + sampleRate +
                ", recordChannel=" + channelCount +
                ", steamType=" + streamType +
                '}';
    }
}
