/*
 * Carries the settings for a voice-correction run: sample rate, channel count, latency and a hook
 * time window. It also holds input paths for the voice, lyric and config files and three output
 * paths. Instances come only from build because the constructor is private. Every setter returns
 * this, so calls can be chained. Only the getters carry @Keep; the setters do not.
 */
package com.lorrenia.quasato.audio.parms;

import androidx.annotation.Keep;

import com.tencent.matrix.trace.core.AppMethodBeat;

@Keep
public class SMAudioCorrectionParam {
    private int channelCount;
    private String configFilePath;
    private String highLevelOutFilePath;
    /**
     * Both hook times start at 0. The other int fields also default to 0 and every path field to
     * null until a setter runs.
     */
    private int hookEndTime = 0;
    private int hookStartTime = 0;
    private int latency;
    private String lowLevelOutFilePath;
    private String lyricFilePath;
    private String middleLevelOutFilePath;
    private int sampleRate;
    private String srcVoicePath;

    /**
     * Returns an instance with every field at its default, ready for chained setters such as
     * build().setSampleRate(44100).setChannelCount(2).
     */
    public static SMAudioCorrectionParam build() {
        AppMethodBeat.i(99155);
        SMAudioCorrectionParam param = new SMAudioCorrectionParam();
        AppMethodBeat.o(99155);
        return param;
    }

    /**
     * Private, so build is the only way to create an instance from outside the class.
     */
    private SMAudioCorrectionParam() {
    }

    @Keep
    public int getChannelCount() {
        return this.channelCount;
    }

    @Keep
    public String getConfigFilePath() {
        return this.configFilePath;
    }

    @Keep
    public String getHighLevelOutFilePath() {
        return this.highLevelOutFilePath;
    }

    @Keep
    public int getHookEndTime() {
        return this.hookEndTime;
    }

    @Keep
    public int getHookStartTime() {
        return this.hookStartTime;
    }

    @Keep
    public int getLatency() {
        return this.latency;
    }

    @Keep
    public String getLowLevelOutFilePath() {
        return this.lowLevelOutFilePath;
    }

    @Keep
    public String getLyricFilePath() {
        return this.lyricFilePath;
    }

    @Keep
    public String getMiddleLevelOutFilePath() {
        return this.middleLevelOutFilePath;
    }

    @Keep
    public int getSampleRate() {
        return this.sampleRate;
    }

    @Keep
    public String getSrcVoicePath() {
        return this.srcVoicePath;
    }

    /**
     * Like every setter here, it stores the value without checking it and returns this for
     * chaining.
     */
    public SMAudioCorrectionParam setChannelCount(int channelCount) {
        this.channelCount = channelCount;
        return this;
    }

    public SMAudioCorrectionParam setConfigFilePath(String configFilePath) {
        this.configFilePath = configFilePath;
        return this;
    }

    public SMAudioCorrectionParam setHighLevelOutFilePath(String highLevelOutFilePath) {
        this.highLevelOutFilePath = highLevelOutFilePath;
        return this;
    }

    public SMAudioCorrectionParam setHookEndTime(int hookEndTime) {
        this.hookEndTime = hookEndTime;
        return this;
    }

    public SMAudioCorrectionParam setHookStartTime(int hookStartTime) {
        this.hookStartTime = hookStartTime;
        return this;
    }

    public SMAudioCorrectionParam setLatency(int latency) {
        this.latency = latency;
        return this;
    }

    public SMAudioCorrectionParam setLowLevelOutFilePath(String lowLevelOutFilePath) {
        this.lowLevelOutFilePath = lowLevelOutFilePath;
        return this;
    }

    public SMAudioCorrectionParam setLyricFilePath(String lyricFilePath) {
        this.lyricFilePath = lyricFilePath;
        return this;
    }

    public SMAudioCorrectionParam setMiddleLevelOutFilePath(String middleLevelOutFilePath) {
        this.middleLevelOutFilePath = middleLevelOutFilePath;
        return this;
    }

    public SMAudioCorrectionParam setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public SMAudioCorrectionParam setSrcVoicePath(String srcVoicePath) {
        this.srcVoicePath = srcVoicePath;
        return this;
    }
}
