/*
 * Holds the serializable state of one recording session: file locations, latencies, a decryption
 * flag, key changes, a start/end range, effect and volume settings, and integer record and voice
 * state codes. The path setters are chained: setInstrumentalPaths calls setDecryptPaths, which
 * calls setRecordPaths. Each of them therefore also creates the record directory, derives the
 * fixed audio and video file names and resets the record state to -1. Both state codes start at
 * -1, and only 1 or 2 count as recording.
 */
package com.lorrenia.quasato.controller;

import android.text.TextUtils;

import com.lorrenia.quasato.audio.SMKeyChange;
import com.lorrenia.quasato.audio.SMRecordParams;
import com.lorrenia.quasato.audio.basic.AudioEffects;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class RecordSession implements Serializable {

    /**
     * Package-private, so only code in this package reads or writes the latencies directly.
     */
    long latency;
    long hardwareLatency;
    //解密参数;
    public boolean needDecrypt;
    public boolean fastPublishEnable;

    public boolean assembleMixEnable;

    private boolean isNeedScore;

    public SMRecordParams mRecordParams;
    public ArrayList<SMKeyChange> keyChanges;
    public long start;
    public long end;

    AudioEffects effectType;
    private String playerAUrl;
    private String playerBUrl;
    HashMap<Integer, Integer> volumeMap;
    public String instrumentalPath;
    //标识 录音状态
    private int mRecordState = -1;
    /**
     * voiceState
     */
    private int mRecordVoiceState = -1;
    private String mRecordType = "audio";//类型
    public String decodedInstrumentalPath;
    public String resampledInstrumentalPath;
    public String resampledGuidePath;
    public File recordDir;//录制录音时候对应路径
    private String mMediaType = "audio";
    public File curAudioFile;//录音文件
    public File curVideoFile;//视频文件
    private String collaboratorUserName;
    public File curFileB;

    private String cameraResolution; //录视频用哪个分辨率
    private int mRecordOrientation; //横竖屏
    public String decodedGuidePath;
    private int score;
    private int grade;
    private int userSentences;
    private int lyricSentences;
    public File curFileC;
    private long starTime = 0;
    private int player = 0;

    /**
     * effectType starts as NONE and volumeMap as an empty map; every other object field stays null
     * until a setter or a direct assignment fills it.
     */
    public RecordSession() {
        effectType = AudioEffects.NONE;
        volumeMap = new HashMap<Integer, Integer>();
    }

    public int getRecordState() {
        return this.mRecordState;
    }

    public int getRecordVoiceState() {
        return this.mRecordVoiceState;
    }

    /**
     * curFileB points at the given audio path. curAudioFile and curVideoFile use fixed names
     * inside the directory. The mkdirs result is ignored, and the voice state is left unchanged.
     */
    public void setRecordPaths(String recordDirPath, String audioFilePath) {
        this.curFileB = new File(audioFilePath);
        this.recordDir = new File(recordDirPath);
        if (!recordDir.exists()) {
            recordDir.mkdirs();
        }
        this.curAudioFile = new File(recordDirPath, "audio_voice_as.wav");
        this.curVideoFile = new File(recordDirPath, "video.mp4");
        this.mRecordState = -1;
    }

    /**
     * curFileC is replaced only when the temp path is non-empty, so a null or empty path keeps any
     * earlier value.
     */
    public void setDecryptPaths(String recordDirPath, String audioFilePath, boolean encryptedFile, String tempFilePath) {
        setRecordPaths(recordDirPath, audioFilePath);
        this.needDecrypt = encryptedFile;
        if (!TextUtils.isEmpty(tempFilePath)) {
            this.curFileC = new File(tempFilePath);
        }
    }

    /**
     * encryptedPath becomes both curFileB, through setDecryptPaths, and instrumentalPath.
     */
    public void setInstrumentalPaths(String recordDirPath, boolean encryptedFile, String encryptedPath, String decodedInstrumentalPath, String resampledInstrumentalPath, String tempFilePath, String decodedGuidePath, String resampledGuidePath) {
        setDecryptPaths(recordDirPath, encryptedPath, encryptedFile, tempFilePath);
        this.instrumentalPath = encryptedPath; //伴奏
        this.decodedInstrumentalPath = decodedInstrumentalPath;
        this.resampledInstrumentalPath = resampledInstrumentalPath;
        this.decodedGuidePath = decodedGuidePath;
        this.resampledGuidePath = resampledGuidePath;
    }

    public boolean isVoiceRecording() {
        // With the initial -1 this is false, and it becomes true only after the state is set to 1
        // or 2.
        return mRecordVoiceState == 1 || mRecordVoiceState == 2;
    }

    public boolean isRecording() {
        return mRecordState == 1 || mRecordState == 2;
    }

    /**
     * Stores the range without checking that start is not after end.
     */
    public void setRange(long startTime, long endTime) {
        this.start = startTime;
        this.end = endTime;
    }

    public void setMediaType(String mediaType) {
        this.mMediaType = mediaType;
    }

    public void setRecordState(int state) {
        this.mRecordState = state;
    }

    public void setRecordType(String type) {
        this.mRecordType = type;
    }

    public void setRecordVoiceState(int state) {
        this.mRecordVoiceState = state;
    }

    void setStarTime(long starTime) {
        this.starTime = starTime;
    }
}
