/*
 * Gathers what is needed to play background music against a vocal track: the accompaniment and
 * vocal sources, where the accompaniment sits on the vocal timeline, its loop window, both volumes
 * and a hardware latency. The class is Serializable, and so is SMSourceParam, the type of its two
 * source fields, so an instance can be written and restored as a whole. toString lists every
 * field.
 */
package com.lorrenia.quasato.audio.parms;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.Serializable;

/**
 * 背景音乐参数
 */
public class BgmParams implements Serializable {

    /**
     * 伴奏以及跟唱音频信息
     */
    private SMSourceParam accSourceParam;
    private SMSourceParam vocalParam;

    /**
     * Start and end of the accompaniment, given as positions on the vocal timeline; both are 0 by
     * default.
     */
    private long accStartTimeAtVocal;
    private long accEndTimeAtVocal;

    private long accLoopStartTime;
    private long accLoopEndTime;
    private boolean isAccLooping;

    private int accVolume;
    private int vocalVolume;
    private int hardwareLatency;

    public SMSourceParam getAccSourceParam() {
        return accSourceParam;
    }

    public SMSourceParam getVocalParam() {
        return vocalParam;
    }

    public void setAccSourceParam(SMSourceParam accSourceParam) {
        this.accSourceParam = accSourceParam;
    }

    public void setAccVolume(int accVolume) {
        this.accVolume = accVolume;
    }

    public void setHardwareLatency(int hardwareLatency) {
        this.hardwareLatency = hardwareLatency;
    }

    public void setVocalParam(SMSourceParam vocalParam) {
        this.vocalParam = vocalParam;
    }

    public void setVocalVolume(int vocalVolume) {
        this.vocalVolume = vocalVolume;
    }

    @Override
    public String toString() {
        // The AppMethodBeat.i and .o calls take the same argument and bracket the string building,
        // so any early return added here must come after the .o call.
        AppMethodBeat.i(99154);
        String s = "BgmParams{" +
                "accSourceParam=" + accSourceParam +
                ", vocalParam=" + vocalParam +
                ", accStartTimeAtVocal=" + accStartTimeAtVocal +
                ", accEndTimeAtVocal=" + accEndTimeAtVocal +
                ", accLoopStartTime=" + accLoopStartTime +
                ", accLoopEndTime=" + accLoopEndTime +
                ", isAccLooping=" + isAccLooping +
                ", accVolume=" + accVolume +
                ", vocalVolume=" + vocalVolume +
                ", hardwareLatency=" + hardwareLatency +
                '}';
        AppMethodBeat.o(99154);
        return s;
    }
}
