/*
 * Describes how the audio service should be set up: service type, sample rate, recorder and player
 * channel counts, stream and adaptation type, initial buffer size, two latency values and a
 * strategy number. create() returns a blank instance and every setter returns that same object, so
 * a whole configuration can be built in one chained expression such as
 * create().setSampleRate(44100).setBufferSize(4096). Getters read back exactly what was set,
 * because no setter validates or converts its argument. toString prints all ten fields.
 */
package com.lorrenia.quasato.audio.parms;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * SMAudioConfig 音频信息
 */
public class SMAudioConfigInfo {
    /**
     * 音频服务类型
     */
    private SMAudioServerParam.AudioServerType audioServerType;
    /**
     * 采样率
     */
    private int sampleRate;
    /**
     * 录音信道
     */
    private int recorderChannelCount;
    /**
     * 播放信道
     */
    private int playerChannelCount;
    /**
     * 音频播放类型
     */
    private int streamType;
    /**
     * 适配类型
     */
    private int adaptationType;
    /**
     * 初始缓存大小
     */
    private int bufferSize;
    /**
     * 软硬件延时
     */
    private int hardwareLatency;
    /**
     * 用户调整延时
     */
    private int userAdjustLatency;

    /**
     * Explicitly set to 0, which is also what an unset int field holds, so an instance from
     * create() reports strategy 0 until setAudioStrategy is called.
     */
    private int audioStrategy = 0;


    /**
     * 创建一个Audio info对象
     */
    public static SMAudioConfigInfo create() {
        // Equivalent to new SMAudioConfigInfo(); apart from construction, the method only adds the
        // trace bracket.
        AppMethodBeat.i(99153);
        SMAudioConfigInfo info = new SMAudioConfigInfo();
        AppMethodBeat.o(99153);
        return info;
    }


    public int getAdaptationType() {
        return adaptationType;
    }

    public SMAudioServerParam.AudioServerType getAudioServerType() {
        return audioServerType;
    }

    public int getAudioStrategy() {
        return audioStrategy;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public int getHardwareLatency() {
        return hardwareLatency;
    }

    public int getPlayerChannelCount() {
        return playerChannelCount;
    }

    public int getRecorderChannelCount() {
        return recorderChannelCount;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getStreamType() {
        return streamType;
    }

    public int getUserAdjustLatency() {
        return userAdjustLatency;
    }

    /**
     * Each setter stores its argument as given and returns this for chaining; zero or negative
     * values are not rejected here.
     */
    public SMAudioConfigInfo setAdaptationType(int adaptationType) {
        this.adaptationType = adaptationType;
        return this;
    }

    /**
     * audioServerType starts null, so getAudioServerType returns null until this is called;
     * passing null is also accepted.
     */
    public SMAudioConfigInfo setAudioServerType(SMAudioServerParam.AudioServerType audioServerType) {
        this.audioServerType = audioServerType;
        return this;
    }

    public SMAudioConfigInfo setAudioStrategy(int audioStrategy) {
        this.audioStrategy = audioStrategy;
        return this;
    }

    public SMAudioConfigInfo setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
        return this;
    }

    public SMAudioConfigInfo setHardwareLatency(int hardwareLatency) {
        this.hardwareLatency = hardwareLatency;
        return this;
    }

    public SMAudioConfigInfo setPlayerChannelCount(int playerChannelCount) {
        this.playerChannelCount = playerChannelCount;
        return this;
    }

    public SMAudioConfigInfo setRecorderChannelCount(int recorderChannelCount) {
        this.recorderChannelCount = recorderChannelCount;
        return this;
    }

    public SMAudioConfigInfo setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public SMAudioConfigInfo setStreamType(int streamType) {
        this.streamType = streamType;
        return this;
    }

    public SMAudioConfigInfo setUserAdjustLatency(int userAdjustLatency) {
        this.userAdjustLatency = userAdjustLatency;
        return this;
    }

    @Override
    public String toString() {
        // The string is built between matching AppMethodBeat.i and .o calls, so the trace records
        // one entry and one exit for it.
        AppMethodBeat.i(99166);
        String s = "SMAudioConfigInfo{" +
                "audioServerType=" + audioServerType +
                ", sampleRate=" + sampleRate +
                ", recorderChannelCount=" + recorderChannelCount +
                ", playerChannelCount=" + playerChannelCount +
                ", streamType=" + streamType +
                ", adaptationType=" + adaptationType +
                ", bufferSize=" + bufferSize +
                ", hardwareLatency=" + hardwareLatency +
                ", userAdjustLatency=" + userAdjustLatency +
                ", audioStrategy=" + audioStrategy +
                '}';
        AppMethodBeat.o(99166);
        return s;
    }
}
