/*
 * Describes one playable audio source: file path, start, prelude and end times, duration, offset
 * relative to recording start, a decrypt flag, loudness and a flag to hold playback until
 * recording starts. build() returns a blank instance, and every setter returns this so values can
 * be chained. getPreludeTime is the only getter with logic: it raises preludeTime to startTime
 * before returning it.
 */
package com.lorrenia.quasato.audio.parms;

import androidx.annotation.Keep;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.Serializable;

@Keep
public class SMSourceParam implements Serializable {

    private String path;
    /**
     * 开始播放时间
     */
    private long startTime;

    /**
     * 前奏时间，不会早于 startTime
     */
    private long preludeTime;
    /**
     * Explicit 0 default; duration is stored separately and is not derived from startTime and
     * endTime.
     */
    private long endTime = 0;
    /**
     * 播放时长
     */
    private long duration;
    /**
     * 录音开始的相对时间
     */
    private long startInRecordTime;

    // 是否需要解密
    private boolean isNeedDecrypt;
    // 响度
    private double loudness = -14.57;
    // 延迟到录音才开始播放
    private boolean isSeekDelayRecord;

    /**
     * Build Empty object
     */
    public static SMSourceParam build() {
        AppMethodBeat.i(99186);
        SMSourceParam param = new SMSourceParam();
        AppMethodBeat.o(99186);
        return param;
    }

    @Keep
    public long getDuration() {
        return duration;
    }

    @Keep
    public long getEndTime() {
        return endTime;
    }

    public double getLoudness() {
        return loudness;
    }

    @Keep
    public String getPath() {
        return path;
    }

    @Keep
    public long getPreludeTime() {
        // Clamps lazily and writes the clamped value back. For example, startTime 3000 and
        // preludeTime 1000 return 3000 and leave the field at 3000. Before this runs, toString can
        // print a prelude earlier than startTime.
        if (preludeTime < startTime)
            preludeTime = startTime;
        return preludeTime;
    }

    @Keep
    public long getStartInRecordTime() {
        return startInRecordTime;
    }

    @Keep
    public long getStartTime() {
        return startTime;
    }

    @Keep
    public boolean isNeedDecrypt() {
        return isNeedDecrypt;
    }

    @Keep
    public boolean isSeekDelayRecord() {
        return isSeekDelayRecord;
    }

    public SMSourceParam setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public SMSourceParam setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public SMSourceParam setLoudness(double loudness) {
        this.loudness = loudness;
        return this;
    }

    public SMSourceParam setNeedDecrypt(boolean needDecrypt) {
        isNeedDecrypt = needDecrypt;
        return this;
    }

    public SMSourceParam setPath(String path) {
        this.path = path;
        return this;
    }

    /**
     * Stores the value unclamped; the not-before-startTime rule is applied only when
     * getPreludeTime is read, so a startTime set later can still raise the prelude then.
     */
    public SMSourceParam setPreludeTime(long preludeTime) {
        this.preludeTime = preludeTime;
        return this;
    }

    public SMSourceParam setSeekDelayRecord(boolean seekDelayRecord) {
        isSeekDelayRecord = seekDelayRecord;
        return this;
    }

    public SMSourceParam setStartInRecordTime(long startInRecordTime) {
        this.startInRecordTime = startInRecordTime;
        return this;
    }

    public SMSourceParam setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(99208);
        String s = "SMSourceParam{" +
                "path='" + path + '\'' +
                ", startTime=" + startTime +
                ", preludeTime=" + preludeTime +
                ", duration=" + duration +
                ", isNeedDecrypt=" + isNeedDecrypt +
                ", loudness=" + loudness +
                ", isSeekDelayRecord=" + isSeekDelayRecord +
                '}';
        AppMethodBeat.o(99208);
        return s;
    }
}
