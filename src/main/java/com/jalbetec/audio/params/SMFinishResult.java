/*
 * Serializable value holder for the outcome of a recording: valid sentence counts, voice gain,
 * not-sing rate, voice start and end times in milliseconds, and two loudness figures. The class
 * and its setters carry @Keep so shrinking keeps them under these names, and all fields stay zero
 * until set.
 */
package com.jalbetec.audio.params;

import androidx.annotation.Keep;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.Serializable;

/**
 * 录音完成结果
 */
@Keep
public class SMFinishResult implements Serializable {

    // 有效演唱句子数
    private int singedValidSentenceNum;
    private float audioVoiceGain; // 增益
    /**
     * Stored exactly as given, with no range check, so nothing here limits it to 0..1.
     */
    private float notSingRate;
    private int voiceStartTimeMs;
    /**
     * The end time is not checked against voiceStartTimeMs, so an end earlier than the start is
     * stored as is.
     */
    private int voiceEndTimeMs;
    private int firstFewValidSentNum;
    private double loudness;//响度
    private double vocalLoudness;//人声响度


    public float getAudioVoiceGain() {
        return audioVoiceGain;
    }

    @Keep
    public int getFirstFewValidSentNum() {
        return firstFewValidSentNum;
    }

    public double getLoudness() {
        return loudness;
    }

    public float getNotSingRate() {
        return notSingRate;
    }

    public int getSingedValidSentenceNum() {
        return singedValidSentenceNum;
    }

    public double getVocalLoudness() {
        return vocalLoudness;
    }

    public int getVoiceEndTimeMs() {
        return voiceEndTimeMs;
    }

    public int getVoiceStartTimeMs() {
        return voiceStartTimeMs;
    }

    /**
     * The setters are the only way to fill an instance, and each stores its argument unchanged.
     */
    @Keep
    public void setAudioVoiceGain(float audioVoiceGain) {
        this.audioVoiceGain = audioVoiceGain;
    }

    @Keep
    public void setFirstFewValidSentNum(int firstFewValidSentNum) {
        this.firstFewValidSentNum = firstFewValidSentNum;
    }

    @Keep
    public void setLoudness(double loudness) {
        this.loudness = loudness;
    }

    @Keep
    public void setNotSingRate(float notSingRate) {
        this.notSingRate = notSingRate;
    }

    @Keep
    public void setSingedValidSentenceNum(int singedValidSentenceNum) {
        this.singedValidSentenceNum = singedValidSentenceNum;
    }

    @Keep
    public void setVocalLoudness(double vocalLoudness) {
        this.vocalLoudness = vocalLoudness;
    }

    @Keep
    public void setVoiceEndTimeMs(int voiceEndTimeMs) {
        this.voiceEndTimeMs = voiceEndTimeMs;
    }

    @Keep
    public void setVoiceStartTimeMs(int voiceStartTimeMs) {
        this.voiceStartTimeMs = voiceStartTimeMs;
    }

    /**
     * Lists all eight fields in declaration order, doubles and floats in Java's default decimal
     * form.
     */
    @Override
    public String toString() {
        AppMethodBeat.i(25096);
        String str = "SMFinishResult{" +
                "singedValidSentenceNum=" + singedValidSentenceNum +
                ", audioVoiceGain=" + audioVoiceGain +
                ", notSingRate=" + notSingRate +
                ", voiceStartTimeMs=" + voiceStartTimeMs +
                ", voiceEndTimeMs=" + voiceEndTimeMs +
                ", firstFewValidSentNum=" + firstFewValidSentNum +
                ", loudness=" + loudness +
                ",vocalLoudness=" + vocalLoudness +
                '}';

        AppMethodBeat.o(25096);
        return str;
    }
}
