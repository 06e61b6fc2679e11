/*
 * Holds the figures reported when a session finishes: valid-sentence counts, a voice gain, a
 * not-sing rate, voice start and end times in milliseconds, and two loudness values.
 * AudioServerCustomParamUtils passes an instance to both createFinishResultParam and
 * destroyFinishResultParamAndGetResult. Here the setters and getFirstFewValidSentNum carry @Keep,
 * the reverse of the input param classes where the getters are kept. The class implements
 * Serializable, so an instance can be written with standard Java serialization.
 */
package com.lorrenia.quasato.audio.parms;

import androidx.annotation.Keep;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.Serializable;

@Keep
public class SMFinishResult implements Serializable {
    /**
     * All fields are primitives and read as zero until a setter runs.
     */
    private float audioVoiceGain;
    private int firstFewValidSentNum;
    private double loudness;
    private float notSingRate;
    private int singedValidSentenceNum;
    private double vocalLoudness;
    private int voiceEndTimeMs;
    private int voiceStartTimeMs;

    public float getAudioVoiceGain() {
        return this.audioVoiceGain;
    }

    @Keep
    public int getFirstFewValidSentNum() {
        return this.firstFewValidSentNum;
    }

    public double getLoudness() {
        return this.loudness;
    }

    public float getNotSingRate() {
        return this.notSingRate;
    }

    public int getSingedValidSentenceNum() {
        return this.singedValidSentenceNum;
    }

    public double getVocalLoudness() {
        return this.vocalLoudness;
    }

    public int getVoiceEndTimeMs() {
        return this.voiceEndTimeMs;
    }

    public int getVoiceStartTimeMs() {
        return this.voiceStartTimeMs;
    }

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

    @Override
    public String toString() {
        // Prints all eight fields, in a different order from their declarations.
        AppMethodBeat.i(99189);
        String str = "SMFinishResult{singedValidSentenceNum=" + this.singedValidSentenceNum + ", audioVoiceGain=" + this.audioVoiceGain + ", notSingRate=" + this.notSingRate + ", voiceStartTimeMs=" + this.voiceStartTimeMs + ", voiceEndTimeMs=" + this.voiceEndTimeMs + ", firstFewValidSentNum=" + this.firstFewValidSentNum + ", loudness=" + this.loudness + ",vocalLoudness=" + this.vocalLoudness + '}';
        AppMethodBeat.o(99189);
        return str;
    }
}
