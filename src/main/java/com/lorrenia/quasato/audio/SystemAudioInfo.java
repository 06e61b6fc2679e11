/*
 * Describes the device's audio configuration: buffer size, sample rate, resample flag, record
 * channel count, stream type, several adaptation types, a strategy value, and separate AudioParams
 * for the ear-back, put-out and Bluetooth routes. A route getter falls back to defaultAudioParams
 * when that route has no params of its own. That field starts non-null and its setter ignores
 * null, so these getters never return null. copy deep-copies every AudioParams, so changing a copy
 * leaves the original untouched.
 */
package com.lorrenia.quasato.audio;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

public class SystemAudioInfo {
    /**
     * 默认音频录制参数
     */
    private             int        bufferSize; // 音频数据的 bufferSize
    private             int        samplerate; // 音频采样率
    private             boolean    needResample; // 是否需要重采样
    private             int        recordChannelCount; // 音频录制的通道数目
    private int streamType = AudioManager.STREAM_MUSIC; // 音频流类型

    /**
     * 适配类型
     */
    private int adaptationType         = -1;
    /**
     * Unlike adaptationType, this value and the ear-back type below are stored as given, without
     * normalization.
     */
    private int adaptationTypeForOutside         = 0;
    private int adaptationTypeForSystemEarBack   = -2;

    /**
     * 音频策略
     */
    private int audioStrategy        = 0;
    /**
     * 默认音频参数，其他参数为空时使用
     */
    private AudioParams defaultAudioParams  = new AudioParams();
    /**
     * 耳返参数
     */
    private AudioParams earBackAudioParams = null;
    /**
     * 出麦声的参数
     */
    private AudioParams       putOutAudioParams  = null;
    /**
     * 蓝牙情况下的参数
     */
    private AudioParams       bluetoothAudioParams = null;

    public SystemAudioInfo() {
    }

    /**
     * Leaves recordChannelCount at 0 and adaptationType at its raw initial -1, a value
     * normalization never produces.
     */
    public SystemAudioInfo(int bufferSize, int samplerate, int streamType, boolean needResample) {
        this.bufferSize = bufferSize;
        this.samplerate = samplerate;
        this.needResample = needResample;
        this.streamType = streamType;

    }

    /**
     * The device's output buffer size where it reports one; otherwise 1024 frames. 44100 Hz, one
     * recording channel, stream type 1 and adaptation type 0.
     */
    public SystemAudioInfo(Context context) {
        this(1024, 44100, 1, false);
        this.recordChannelCount = 1;
        // Set directly; 0 would pass through normalization unchanged anyway.
        this.adaptationType = 0;
        // The platform may not report this property, hence the null check; a non-numeric value
        // keeps the 1024 default.
        String framesPerBuffer = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
                .getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
        if (framesPerBuffer != null) {
            try {
                // The platform value is a frame count and is stored as bufferSize without
                // conversion.
                setBufferSize(Integer.parseInt(framesPerBuffer));
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
    }

    // 0 和 3 原样保留；-1 和 1 在 Android 8.1 及以上为 1，否则为 0；其余为 0
    private int normalizeAdaptationType(int requestType) {
        switch (requestType) {
            case 0:
            case 3:
                return requestType;
            case -1:
            case 1:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    return 1;
                } else {
                    return 0;
                }
            default:
                return 0;
        }
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public SystemAudioInfo copy() {
        // Starts from the no-arg constructor; the setters below then overwrite every field,
        // including recordChannelCount.
        SystemAudioInfo copy = new SystemAudioInfo();
        copy.setSamplerate(this.samplerate);
        copy.setNeedResample(this.needResample);
        copy.setRecordChannelCount(this.recordChannelCount);
        copy.setStreamType(this.streamType);
        copy.setBufferSize(this.bufferSize);
        // Goes through normalization, so a source still holding -1 yields a copy holding 1 on
        // Android 8.1 and above, or 0 below it, never -1.
        copy.setAdaptationType(this.adaptationType);
        copy.setAdaptationTypeForOutside(this.adaptationTypeForOutside);
        copy.setAdaptationTypeForSystemEarBack(adaptationTypeForSystemEarBack);
        copy.setAudioStrategy(this.audioStrategy);
        // defaultAudioParams is never null here. The null checks matter only for the route params,
        // which stay null in the copy, so the copy's getters fall back to its own copied default.
        copy.setDefaultAudioParams(this.defaultAudioParams == null ? null : this.defaultAudioParams.copy());
        copy.setEarBackAudioParams(this.earBackAudioParams == null ? null : this.earBackAudioParams.copy());
        copy.setPutOutAudioParams(this.putOutAudioParams == null ? null : this.putOutAudioParams.copy());
        copy.setBluetoothAudioParams(this.bluetoothAudioParams == null ? null : this.bluetoothAudioParams.copy());
        return copy;
    }

    public int getAdaptationType() {
        return adaptationType;
    }

    public int getAdaptationTypeForOutside() {
        return adaptationTypeForOutside;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public int getAdaptationTypeForSystemEarBack() {
        return adaptationTypeForSystemEarBack;
    }

    public int getAudioStrategy() {
        return audioStrategy;
    }

    public AudioParams getBluetoothAudioParams() {
        // Returns the stored object itself, so changes to the result alter this instance's params.
        return bluetoothAudioParams == null ? defaultAudioParams : bluetoothAudioParams;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public AudioParams getEarBackAudioParams() {
        // When no route params are set, the ear-back, put-out and Bluetooth getters all return the
        // very same default object.
        return earBackAudioParams == null ? defaultAudioParams : earBackAudioParams;
    }

    public AudioParams getPutOutAudioParams() {
        return putOutAudioParams == null ? defaultAudioParams : putOutAudioParams;
    }

    public int getRecordChannelCount() {
        return recordChannelCount;
    }

    public int getSamplerate() {
        return samplerate;
    }

    /**
     * Reads the same field as getSamplerate; the two spellings are interchangeable, as are the two
     * setters.
     */
    public int getSampleRate() {
        return samplerate;
    }

    public int getStreamType() {
        return streamType;
    }

    public boolean isNeedResample() {
        return needResample;
    }

    /**
     * Sets the adaptation type after normalizing it.
     */
    public void setAdaptationType(int newAdaptType) {
        // For example, 3 is kept and 7 becomes 0.
        this.adaptationType = normalizeAdaptationType(newAdaptType);
    }

    public void setAdaptationTypeForOutside(int adaptationTypeForOutside) {
        this.adaptationTypeForOutside = adaptationTypeForOutside;
    }

    public void setAdaptationTypeForSystemEarBack(int adaptationTypeForSystemEarBack) {
        this.adaptationTypeForSystemEarBack = adaptationTypeForSystemEarBack;
    }

    public void setAudioStrategy(int audioStrategy) {
        this.audioStrategy = audioStrategy;
    }

    public void setBluetoothAudioParams(AudioParams bluetoothAudioParams) {
        this.bluetoothAudioParams = bluetoothAudioParams;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    @Override
    public String toString() {
        return "SMSystemAudioInfo{" +
                "bufferSize=" + bufferSize +
                ", samplerate=" + samplerate +
                ", isNeedResample=" + needResample +
                ", recordChannelCount=" + recordChannelCount +
                ", streamType=" + streamType +
                ", adaptationType=" + adaptationType +
                ", adaptationTypeForOutside=" + adaptationTypeForOutside +
                ", adaptationTypeForSystemEarBack=" + adaptationTypeForSystemEarBack +
                ", audioStrategy=" + audioStrategy +
                ", defaultAudioParams=" + defaultAudioParams +
                ", earBackAudioParams=" + earBackAudioParams +
                ", putOutAudioParams=" + putOutAudioParams +
                ", bluetoothAudioParams=" + bluetoothAudioParams +
                '}';
    }

    public void setDefaultAudioParams(AudioParams defaultAudioParams) {
        // Null is ignored, which keeps the route getters' fallback target non-null.
        if (defaultAudioParams != null) {
            this.defaultAudioParams = defaultAudioParams;
        }
    }

    public void setEarBackAudioParams(AudioParams earBackAudioParams) {
        this.earBackAudioParams = earBackAudioParams;
    }

    public void setNeedResample(boolean needResample) {
        this.needResample = needResample;
    }

    public void setPutOutAudioParams(AudioParams putOutAudioParams) {
        this.putOutAudioParams = putOutAudioParams;
    }

    public void setRecordChannelCount(int recordChannelCount) {
        this.recordChannelCount = recordChannelCount;
    }

    public void setSamplerate(int samplerate) {
        this.samplerate = samplerate;
    }

    public void setSampleRate(int sampleRate) {
        this.samplerate = sampleRate;
    }
}
