/*
 * Collects the settings and measured values of one recording session: headphone, ear-return and
 * noise-reduction switches, effect and EQ choices with their parameter objects, video filter and
 * beauty options, voice timing and gain, track volumes, scores and sentence counts, repaired-audio
 * results, source descriptions for accompaniment, guide and vocal, and loudness. Most members are
 * plain accessors. The repair-state checks look at the file system on every call. The effect, EQ
 * and tone-shift getters create their parameter objects on first use and keep them, so later
 * callers edit the same instances.
 */
package com.lorrenia.quasato.audio.parms;

import androidx.annotation.NonNull;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.audio.LyricSentence;
import com.lorrenia.quasato.audio.SMKeyChange;
import com.lorrenia.quasato.audio.basic.AudioEffects;
import com.lorrenia.quasato.audio.parms.effect.AECustomParam;
import com.lorrenia.quasato.audio.parms.effect.AEParam;
import com.lorrenia.quasato.audio.parms.effect.AEToneShiftParam;
import com.lorrenia.quasato.audio.parms.effect.EqCustomParam;
import com.lorrenia.quasato.utils.TrackTypeChecker;
import com.lorrenia.quasato.video.model.RecordFilterBean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 记录录音参数的集合
 */
public class SMParams implements Serializable {

    /**
     * Kept apart from hardwareLatency: each is set and read on its own, and neither is added to
     * the other here.
     */
    private int adjustLatency;

    /**
     * 是否插入耳机
     */
    private boolean isPlugHeadphone;

    /**
     * 耳返开关
     */
    private boolean isEarBackEnable;

    /**
     * 降噪开关
     */
    private boolean isNoiseReductionEnable;
    private AudioEffects audioEffect;
    /**
     * Starts at EQ_NONE rather than null, so getEqType returns EQ_NONE until setEqType is called;
     * audioEffect has no such default and starts null.
     */
    private AudioEffects eqType = AudioEffects.EQ_NONE;

    private int filterType;
    private RecordFilterBean filter;
    private RecordFilterBean beauty;
    private boolean beautyEnable;

    /**
     * Voice start and end are int fields separate from the long startTimeMs and endTimeMs;
     * getRecordDurationMs uses only the long pair.
     */
    private int voiceStartTime;
    private int voiceEndTime;
    private float voicePreGain;

    private int aacVolume;
    private int vocalVolume;
    private int guideVolume;

    private int userSentences;
    private int score;

    /**
     * 不跟唱的比例
     */
    private float notSingRate;

    private int lyricSentences;
    private boolean hasVoiceFirstFewSentences;

    /**
     * 修声后的音频路径
     */
    private String correctAudioPath;
    private int correctLevel;
    private long correctCostMaxTime;
    private int correctSentenceCount;
    /**
     * 未修声句子的index
     */
    private List<Integer> unRepairSentenceIndexList;
    private boolean isVocalFileGained;

    /**
     * 歌词句列表
     */
    private List<LyricSentence> sentBeanList;

    private int videoRotate;
    private String videoPath;
    private String cameraResolution;

    private SMSourceParam aacSourceParam;

    private SMSourceParam guideParam;

    private SMSourceParam vocalParam;

    private String curRecordDir;

    private boolean isNeedScore;
    private String collaboratorUserName;
    private String collaboratorUserAvatar;

    private int hardwareLatency;

    /**
     * Defaults to "audio"; isAudioRecordType passes the current value to TrackTypeChecker.
     */
    private String recordType = "audio";
    /**
     * Recording window in milliseconds; getRecordDurationMs returns end minus start.
     */
    private long startTimeMs;
    private long endTimeMs;

    private AEParam effectParam;
    private AECustomParam customEffectParam;
    private EqCustomParam eqCustomParam;
    private AEParam eqParam;
    /**
     * Shared object: getEffectParam for any effect other than CUSTOM and getEqParam for any type
     * other than EQ_CUSTOM both return this one instance.
     */
    private AEParam defaultEffectParam;

    private AEToneShiftParam toneShiftParam;

    private ArrayList<SMKeyChange> keyChangeList;

    /**
     * 降噪类型
     */
    private int deNoiseType = 0;

    /**
     * 录音音量值 以Loudness衡量
     */

    private double loudness = -14.57f;
    /**
     * Starts at the same default as loudness; setVocalLoudness changes only this field, and
     * setLoudness changes only the other.
     */
    private double vocalLoudness = -14.57f;

    /**
     * Song length, held separately from the recording window given by startTimeMs and endTimeMs.
     */
    private long songDurationMs;

    /**
     * 修声后的音频文件是否存在
     */
    public boolean hasCorrectAudio() {
        AppMethodBeat.i(78386);
        // A null path short-circuits to false without touching the file system. Otherwise
        // File.exists is checked on each call, so the answer can change if the file is created or
        // deleted later.
        boolean result = correctAudioPath != null && new File(correctAudioPath).exists();
        AppMethodBeat.o(78386);
        return result;
    }

    public boolean hasUnRepairSentences() {
        AppMethodBeat.i(78379);
        // True only when repaired audio exists and at least one sentence index is listed as not
        // repaired; a null or empty list gives false.
        boolean result = hasCorrectAudio() && unRepairSentenceIndexList != null
                && !unRepairSentenceIndexList.isEmpty();
        AppMethodBeat.o(78379);
        return result;
    }

    /**
     * 修声是否完成
     */
    public boolean isRepairComplete() {
        AppMethodBeat.i(78382);
        // Counterpart of hasUnRepairSentences. When repaired audio is present, exactly one of the
        // two is true; when it is absent, both are false. Example: file present and list [2, 5]
        // gives false here and true there.
        boolean result = hasCorrectAudio() && (unRepairSentenceIndexList == null || unRepairSentenceIndexList.isEmpty());
        AppMethodBeat.o(78382);
        return result;
    }

    public int getVocalVolume() {
        return vocalVolume;
    }

    public boolean isAudioRecordType() {
        AppMethodBeat.i(78340);
        boolean result = TrackTypeChecker.isVideo(recordType);
        AppMethodBeat.o(78340);
        return result;
    }

    public void setAacSourceParam(SMSourceParam aacSourceParam) {
        this.aacSourceParam = aacSourceParam;
    }

    public void setAacVolume(int aacVolume) {
        this.aacVolume = aacVolume;
    }

    public void setAdjustLatency(int adjustLatency) {
        this.adjustLatency = adjustLatency;
    }

    public void setAudioEffect(AudioEffects audioEffect) {
        this.audioEffect = audioEffect;
    }

    public void setBeauty(RecordFilterBean beauty) {
        this.beauty = beauty;
    }

    public void setBeautyEnable(boolean beautyEnable) {
        this.beautyEnable = beautyEnable;
    }

    public void setCameraResolution(String cameraResolution) {
        this.cameraResolution = cameraResolution;
    }

    public void setCollaboratorUserAvatar(String collaboratorUserAvatar) {
        this.collaboratorUserAvatar = collaboratorUserAvatar;
    }

    public void setCollaboratorUserName(String collaboratorUserName) {
        this.collaboratorUserName = collaboratorUserName;
    }

    public void setCurRecordDir(String curRecordDir) {
        this.curRecordDir = curRecordDir;
    }

    public void setDeNoiseType(int deNoiseType) {
        this.deNoiseType = deNoiseType;
    }

    public void setEarBackEnable(boolean earBackEnable) {
        isEarBackEnable = earBackEnable;
    }

    public void setEndTimeMs(long endTimeMs) {
        this.endTimeMs = endTimeMs;
    }

    public void setEqType(AudioEffects eqType) {
        this.eqType = eqType;
    }

    public void setFilter(RecordFilterBean filter) {
        this.filter = filter;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setGuideParam(SMSourceParam guideParam) {
        this.guideParam = guideParam;
    }

    public void setGuideVolume(int guideVolume) {
        this.guideVolume = guideVolume;
    }

    public void setHardwareLatency(int hardwareLatency) {
        this.hardwareLatency = hardwareLatency;
    }

    public void setHasVoiceFirstFewSentences(boolean hasVoiceFirstFewSentences) {
        this.hasVoiceFirstFewSentences = hasVoiceFirstFewSentences;
    }

    /**
     * Keeps the caller's list reference rather than a copy of it, so later changes to that list
     * show up here and in toString.
     */
    public void setKeyChangeList(ArrayList<SMKeyChange> keyChangeList) {
        this.keyChangeList = keyChangeList;
    }

    public void setLoudness(double loudness) {
        this.loudness = loudness;
    }

    public void setLyricSentences(int lyricSentences) {
        this.lyricSentences = lyricSentences;
    }

    public void setNeedScore(boolean needScore) {
        isNeedScore = needScore;
    }

    public SMSourceParam getAacSourceParam() {
        return aacSourceParam;
    }

    public int getAacVolume() {
        return aacVolume;
    }

    public void setNoiseReductionEnable(boolean noiseReductionEnable) {
        isNoiseReductionEnable = noiseReductionEnable;
    }

    public int getAdjustLatency() {
        return adjustLatency;
    }

    public AudioEffects getAudioEffect() {
        return audioEffect;
    }

    public void setNotSingRate(float notSingRate) {
        this.notSingRate = notSingRate;
    }

    public String getCollaboratorUserAvatar() {
        return collaboratorUserAvatar;
    }

    public void setPlugHeadphone(boolean plugHeadphone) {
        isPlugHeadphone = plugHeadphone;
    }

    public String getCorrectAudioPath() {
        return correctAudioPath;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public String getCurRecordDir() {
        return curRecordDir;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getDeNoiseType() {
        return deNoiseType;
    }

    public void setSongDurationMs(long songDurationMs) {
        this.songDurationMs = songDurationMs;
    }

    /**
     * CUSTOM gets its own AECustomParam, created on first request and kept in customEffectParam.
     * Any other effect, including null, returns the shared defaultEffectParam, also created on
     * first use. Repeated calls return the same instance, so edits to the returned object persist
     * in this SMParams.
     */
    public AEParam getEffectParam(AudioEffects effect) {
        AppMethodBeat.i(78283);
        if (effect == AudioEffects.CUSTOM) {
            if (customEffectParam == null) {
                customEffectParam = new AECustomParam();
            }
            AppMethodBeat.o(78283);
            return customEffectParam;
        }
        if (defaultEffectParam == null) {
            defaultEffectParam = new AEParam();
        }
        AppMethodBeat.o(78283);
        return defaultEffectParam;
    }

    public void setStartTimeMs(long startTimeMs) {
        this.startTimeMs = startTimeMs;
    }

    public AudioEffects getEqType() {
        return eqType;
    }

    public void setUserSentences(int userSentences) {
        this.userSentences = userSentences;
    }

    /**
     * The parameter shadows the eqType field, which is not consulted. EQ_CUSTOM gets an
     * EqCustomParam created on first request. Other types return defaultEffectParam, the same
     * object getEffectParam gives for non-CUSTOM effects, so changes made through either getter
     * are visible through the other.
     */
    public AEParam getEqParam(AudioEffects eqType) {
        AppMethodBeat.i(78282);
        if (eqType == AudioEffects.EQ_CUSTOM) {
            if (eqCustomParam == null) {
                eqCustomParam = new EqCustomParam();
            }
            AppMethodBeat.o(78282);
            return eqCustomParam;
        }
        if (defaultEffectParam == null) {
            defaultEffectParam = new AEParam();
        }
        AppMethodBeat.o(78282);
        return defaultEffectParam;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getHardwareLatency() {
        return hardwareLatency;
    }

    public void setVideoRotate(int videoRotate) {
        this.videoRotate = videoRotate;
    }

    public double getLoudness() {
        return loudness;
    }

    public void setVocalLoudness(double vocalLou){
        vocalLoudness = vocalLou;
    }

    /**
     * Computed on each call, not stored. For example, start 12000 and end 47500 give 35500. If
     * endTimeMs is still 0 while startTimeMs is positive, the result is negative.
     */
    public long getRecordDurationMs() {
        return endTimeMs - startTimeMs;
    }

    public void setVocalParam(SMSourceParam vocalParam) {
        this.vocalParam = vocalParam;
    }


    /**
     * Reads fields directly, so parameter objects that are built lazily show as null until their
     * getters have run; the AppMethodBeat.i and .o pair brackets the concatenation.
     */
    @Override
    public String toString() {
        AppMethodBeat.i(78402);
        String s = "SMParams{" +
                "aacSourceParam=" + aacSourceParam +
                ", guideParam=" + guideParam +
                ", vocalParam=" + vocalParam +
                ", curRecordDir='" + curRecordDir + '\'' +
                ", videoPath='" + videoPath + '\'' +
                ", videoRotate=" + videoRotate +
                ", cameraResolution='" + cameraResolution + '\'' +
                ", filterType=" + filterType +
                ", keyChangeList=" + keyChangeList +
                ", audioEffect=" + audioEffect +
                ", effectParam=" + effectParam +
                ", toneShiftParam=" + toneShiftParam +
                ", aacVolume=" + aacVolume +
                ", guideVolume=" + guideVolume +
                ", vocalVolume=" + vocalVolume +
                ", adjustLatency=" + adjustLatency +
                ", hardwareLatency=" + hardwareLatency +
                ", isPlugHeadphone=" + isPlugHeadphone +
                ", isEarBackEnable=" + isEarBackEnable +
                ", isNoiseReductionEnable=" + isNoiseReductionEnable +
                ", startTimeMs=" + startTimeMs +
                ", endTimeMs=" + endTimeMs +
                ", collaboratorUserName='" + collaboratorUserName + '\'' +
                ", isNeedScore=" + isNeedScore +
                ", score=" + score +
                ", grade=" + grade +
                ", userSentences=" + userSentences +
                ", lyricSentences=" + lyricSentences +
                ", voicePreGain=" + voicePreGain +
                ", songDurationMs=" + songDurationMs +
                ", beautyEnable=" + beautyEnable +
                ", defaultEffectParam=" + defaultEffectParam +
                ", customEffectParam=" + customEffectParam +
                ", recordType='" + recordType + '\'' +
                ", loudness='" + loudness +
                ", vocalLoudness='" + vocalLoudness +
                ", denoiseType='" + deNoiseType +
                '}';
        AppMethodBeat.o(78402);
        return s;
    }

    /**
     * Declared after toString yet written by setGrade and printed by toString; in Java, the
     * position of a field in the class does not limit which methods can use it.
     */
    private int grade;

    public List<LyricSentence> getSentBeanList() {
        return sentBeanList;
    }

    public void setVocalVolume(int vocalVolume) {
        this.vocalVolume = vocalVolume;
    }

    /**
     * Creates the AEToneShiftParam on the first call and keeps it, which is why the result can be
     * marked NonNull; toString shows toneShiftParam as null until this has run.
     */
    @NonNull
    public AEToneShiftParam getToneShiftParam() {
        AppMethodBeat.i(78286);
        if (toneShiftParam == null) {
            toneShiftParam = new AEToneShiftParam();
        }
        AppMethodBeat.o(78286);
        return toneShiftParam;
    }

    public void setVoiceEndTime(int voiceEndTime) {
        this.voiceEndTime = voiceEndTime;
    }

    public List<Integer> getUnRepairSentenceIndexList() {
        return unRepairSentenceIndexList;
    }

    public void setVoicePreGain(float voicePreGain) {
        this.voicePreGain = voicePreGain;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVoiceStartTime(int voiceStartTime) {
        this.voiceStartTime = voiceStartTime;
    }

    public double getVocalLoudness() {
        return vocalLoudness;
    }

    public SMSourceParam getVocalParam() {
        return vocalParam;
    }
}
