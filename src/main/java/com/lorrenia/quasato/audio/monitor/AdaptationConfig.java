/*
 * Holds audio settings for ear-back adaptation as a mutable set of values built with chained
 * setters and read back through getters. create() returns an instance with every number at 0 and
 * the ear-back flag false. No setter checks its argument, so a caller that skips a setter passes
 * those zeros on. SilencePlayer and SilenceRecorder reject a buffer size of 0 or less when they
 * initialize.
 */
package com.lorrenia.quasato.audio.monitor;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class AdaptationConfig {
    private int sampleRate;
    private int playChannels;
    private int recordChannels;
    private int bufferSize;
    /**
     * Stored and printed but never read back: there is no getter, so toString is its only way out.
     * It starts at 0 like the other numbers.
     */
    private int audioRecordAdaptationType = 0;
    private boolean enableSystemEarBackFeature;

    /**
     * Same as the no-argument constructor. For example,
     * create().setSampleRate(44100).setBufferSize(2048) yields an instance with those two values
     * and everything else at 0.
     */
    public static AdaptationConfig create() {
        AppMethodBeat.i(99056);
        AdaptationConfig config = new AdaptationConfig();
        AppMethodBeat.o(99056);
        return config;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public int getRecordChannels() {
        return recordChannels;
    }

    public int getPlayChannels() {
        return playChannels;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public boolean isEnableSystemEarBackFeature() {
        return enableSystemEarBackFeature;
    }

    public AdaptationConfig setAudioRecordAdaptationType(int audioRecordAdaptationType) {
        this.audioRecordAdaptationType = audioRecordAdaptationType;
        return this;
    }

    public AdaptationConfig setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
        return this;
    }

    public AdaptationConfig setEnableSystemEarBackFeature(boolean enableSystemEarBackFeature) {
        this.enableSystemEarBackFeature = enableSystemEarBackFeature;
        return this;
    }

    public AdaptationConfig setPlayChannels(int playChannels) {
        this.playChannels = playChannels;
        return this;
    }

    public AdaptationConfig setRecordChannels(int recordChannels) {
        this.recordChannels = recordChannels;
        return this;
    }

    public AdaptationConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(99079);
        final StringBuffer sb = new StringBuffer("AdaptationConfig{");
        sb.append("sampleRate=").append(sampleRate);
        sb.append(", playChannels=").append(playChannels);
        sb.append(", recordChannels=").append(recordChannels);
        sb.append(", bufferSize=").append(bufferSize);
        sb.append(", audioRecordAdaptationType=").append(audioRecordAdaptationType);
        sb.append(", isEnableSystemEarBackFeature=").append(enableSystemEarBackFeature);
        sb.append('}');
        String string = sb.toString();
        AppMethodBeat.o(99079);
        return string;
    }
}
