/*
 * Holds settings for a recording session as public fields: file paths and offsets, latency values,
 * sample rate and channel counts, stream type, enable flags, output location and metadata.
 * Instances come from create() plus chainable setters that return this, though most fields can
 * also be written directly. Every field is a primitive or a String, so default Java serialization
 * covers all of them. setRange stores its range in package-private start and end, and only end is
 * returned by a getter.
 */
package com.lorrenia.quasato.audio;

import android.media.AudioManager;

import androidx.annotation.Keep;

import java.io.Serializable;

public class SMRecordParams implements Serializable {

    @Keep
    public String mixerpath;
    /**
     * Starts as an empty string, while the other path fields start null.
     */
    @Keep
    public String fileApath = "";
    @Keep
    public String fileBpath;
    @Keep
    public String fileCpath;
    @Keep
    public String voicepath;
    @Keep
    public double hardwareLatency;
    @Keep
    public double latencyadjust;
    /**
     * Defaults to 2, independent of recordChannelCount, which defaults to 1 and has its own
     * setter.
     */
    @Keep
    public int channelCount = 2;
    @Keep
    public int recordChannelCount = 1;
    @Keep
    public int sampleRate;
    @Keep
    public double voiceStartTime;
    @Keep
    public int buffersize;
    /**
     * Defaults to the music stream; setRecorderStreamType replaces it.
     */
    @Keep
    public int recorderStreamType = AudioManager.STREAM_MUSIC;

    @Keep
    public boolean inputEnable;
    @Keep
    public boolean outputEnable;
    @Keep
    public boolean noiseReductionEnable;
    @Keep
    public int audioAdaptationType = 0;
    @Keep
    public boolean isSupportVideoCall = false;
    @Keep
    public int operateType = 1;
    /**
     * Package-private, and written only by setRange in this class.
     */
    @Keep
    double start;
    @Keep
    double end;
    @Keep
    public int fileAoffset;
    @Keep
    public int fileAlength;
    @Keep
    public int fileBoffset;
    @Keep
    public int fileBlength;
    @Keep
    public String title;
    @Keep
    public String artist;
    @Keep
    public String outputDir;
    @Keep
    public String outputName;

    @Keep
    public boolean isVideoType = false;
    /**
     * 片段标记
     */
    @Keep
    private int segmentCount = 0;
    @Keep
    private int status = 0;
    @Keep
    private int voiceStatus = 0;
    /**
     * Defaults to 1f and has no setter here, so callers assign the field directly.
     */
    @Keep
    public float voicePreGain = 1f;

    /**
     * 推流SDK类型
     */
    @Keep
    public int pushSdkType = -1;

    public static SMRecordParams create() {
        return new SMRecordParams();
    }

    public SMRecordParams setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public SMRecordParams setAudioAdaptationType(int type) {
        this.audioAdaptationType = type;
        return this;
    }
    public SMRecordParams setBuffersize(int buffersize) {
        this.buffersize = buffersize;
        return this;
    }

    public SMRecordParams setChannelCount(int count) {
        this.channelCount = count;
        return this;
    }

    public SMRecordParams setFileApath(String fileApath) {
        this.fileApath = fileApath;
        return this;
    }

    public SMRecordParams setFileBpath(String fileBpath) {
        this.fileBpath = fileBpath;
        return this;
    }

    public SMRecordParams setFileCpath(String fileCpath) {
        this.fileCpath = fileCpath;
        return this;
    }

    public SMRecordParams setHardwareLatency(double latency) {
        this.hardwareLatency = latency;
        return this;
    }

    /**
     * Widens the long arguments into the double fields start and end, with no check that end
     * follows start.
     */
    public SMRecordParams setRange(long start, long end) {
        this.start = start;
        this.end = end;
        return this;
    }

    public SMRecordParams setInputEnable(boolean inputEnable) {
        this.inputEnable = inputEnable;
        return this;
    }

    public SMRecordParams setLatencyAdjust(double latencyadjust) {
        this.latencyadjust = latencyadjust;
        return this;
    }

    public SMRecordParams setOutputDir(String outputDir) {
        this.outputDir = outputDir;
        return this;
    }

    public SMRecordParams setOutputEnable(boolean outputEnable) {
        this.outputEnable = outputEnable;
        return this;
    }

    /**
     * 设置输出文件名
     */
    public SMRecordParams setOutputName(String outputName) {
        this.outputName = outputName;
        return this;
    }

    public SMRecordParams setPushSdkType(int pushSdkType){
        this.pushSdkType = pushSdkType;
        return this;
    }

    public SMRecordParams setRecordChannelCount(int recordChannelCount) {
        this.recordChannelCount = recordChannelCount;
        return this;
    }

    /**
     * 设置录音设备的流类型
     */
    public SMRecordParams setRecorderStreamType(int streamType) {
        this.recorderStreamType = streamType;
        return this;
    }

    /**
     * Returns the constant 0L; the start stored by setRange is not read.
     */
    public long getStart() {
        return 0L;
    }

    /**
     * Returns end as setRange stored it, as a double.
     */
    public double getEnd() {
        return end;
    }

    /**
     * Returns the constant 0L; no field feeds it.
     */
    public long getLength() {
        return 0L;
    }
}
