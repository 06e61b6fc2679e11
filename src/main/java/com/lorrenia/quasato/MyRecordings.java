/*
 * Holds one recording's details as a mutable bean: song and user identity, media path and type,
 * publish state, capture and mix settings, draft progress and compose and upload data. Most
 * members are plain accessors. The logic sits in the methods that read recordingType, which map
 * the codes 0–8 to a name or key and sort them into a video group (0, 1, 4, 6, 8) and an audio
 * group (2, 3, 5, 7). Each method that does work brackets its body with AppMethodBeat.i and
 * AppMethodBeat.o under one id, and calls o before every return. Boxed fields are null until set;
 * primitive fields start at 0 or false.
 */
package com.lorrenia.quasato;

import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class MyRecordings {
    /**
     * Boxed, so the no-argument constructor leaves it null until it is assigned.
     */
    private Long id;

    /**
     * Held as a String here, whereas DraftInfo keeps userId as a Long.
     */
    private String userId;

    private String songId;

    private String songName;

    private String singerName;

    private String recordingPath;

    /**
     * 录唱类型，取值 0-8，对应名称见 {@link #getTypeName()}
     */
    private Integer recordingType;


    private String coverPath;

    /**
     * Boxed and nullable, and separate from the public primitive recordingTimeMs. The two are set
     * independently, and nothing in this class keeps them in step.
     */
    private Long recordingTime;

    private Long recordingDuration;

    private Boolean singComplete;

    private Integer rewardCoins;

    private String recordingId;

    /**
     * Independent of publishType. isPublic reads only publishType, so a recording can have this
     * flag set to true and still not report itself as public.
     */
    private Boolean publish;

    private String webUrl;

    private String publishDesc;

    private String publishType;

    private String resolution;

    private Integer cameraType;

    private Integer tone;

    private Integer beauty;

    private String videoFilter;

    private String autoTune;

    private String audioEffect;

    private String extras;

    private Boolean saveLocal;

    private String songImgUrl;

    /**
     * 文件大小
     */
    private Long recordingFileSize;



    /**
     * Held by reference. The getter returns the same object the setter or constructor stored, so
     * changes made through either side are shared. toString does not print it.
     */
    private UploadDbRecord extraConfig;


    private String lyricUrl;

    /**
     * hookStart and hookEnd are separate boxed values. Nothing here checks that start comes before
     * end or that either one is set.
     */
    private Long hookStart;

    private Long hookEnd;

    private Long createdAt;

    private Boolean clickedInDrafts;

    private Integer player;

    private String startRecordingId;

    private Long chorusRuleId;

    /**
     * score and grade are kept as strings, so any arithmetic on them needs parsing by the caller.
     */
    private String score;

    private String grade;

    /**
     * The primitive ints from here to saveDraftProgress read 0 when unset rather than null, so a
     * real 0 cannot be told apart from a missing value.
     */
    private int userSentences;

    private int lyricSentences;

    private int voiceVolume;

    private int musicVolume;

    private int delayTime;

    private int saveDraftProgress;

    /**
     * The explicit false matches the boolean default; the full constructor overwrites it.
     */
    private boolean composing = false;

    /**
     * Stored and printed as text; nothing in this class parses the JSON.
     */
    private String composeParams;

    // 上传参数，JSON 格式
    private String uploadInfo;

    /**
     * Kept only as a string, and toString leaves it out.
     */
    private String resultInfo;

    /**
     * This field, frameRate, bitrate, muted and lyricStartOffset are not printed by toString, so
     * log lines built from it do not show them.
     */
    private float playbackSpeed;

    private int frameRate;

    private int bitrate;

    private boolean muted;

    private int lyricStartOffset;
    /**
     * Set only through setLyricStartTime and shown by toString. It has no getter and neither
     * constructor assigns it, so otherwise it stays 0.
     */
    private int lyricStartTime;

    /**
     * Has a getter but no setter, so writes go straight to the public field. It starts at 0 and
     * toString leaves it out.
     */
    public long recordingTimeMs = 0;

    /**
     * Same access pattern as recordingTimeMs: public, getter only, 0 by default.
     */
    public long lyricTimeMs = 0;

    /**
     * Written directly or by the full constructor, and read through isDraftUploaded; false by
     * default.
     */
    public boolean draftUploaded;

    /**
     * 获取录唱类型名称
     */
    public String getTypeName() {
        // Enter marker. Each exit path below calls AppMethodBeat.o with the same id before
        // returning, so a new return added without that call leaves the pair open.
        AppMethodBeat.i(66383);
        // Checked before the switch because switching on a null Integer unboxes it and throws
        // NullPointerException. A null type yields the empty string.
        if (recordingType == null) {
            AppMethodBeat.o(66383);
            return "";
        }
        // Maps codes to fixed names; for example, 3 gives "audio_collab_invite" and 8 gives
        // "video_freestyle". getTypeKey repeats this table, so a new code must be added to both
        // switches and to isVideoRecording or isAudioRecording.
        switch (recordingType) {
            case 0:
                AppMethodBeat.o(66383);
                return "hook";
            case 1:
                AppMethodBeat.o(66383);
                return "video_native";
            case 2:
                AppMethodBeat.o(66383);
                return "audio";
            case 3:
                AppMethodBeat.o(66383);
                return "audio_collab_invite";
            case 4:
                AppMethodBeat.o(66383);
                return "video_collab_invite";
            case 5:
                AppMethodBeat.o(66383);
                return "audio_collab_join";
            case 6:
                AppMethodBeat.o(66383);
                return "video_collab_join";
            case 7:
                AppMethodBeat.o(66383);
                return "audio_freestyle";
            case 8:
                AppMethodBeat.o(66383);
                return "video_freestyle";
        }

        // Reached for any code outside 0–8, such as 9 or -1, which yields the empty string, the
        // same result as null.
        AppMethodBeat.o(66383);
        return "";
    }

    /**
     * Uses the same mapping as getTypeName and the same empty-string result for null or unknown
     * codes, except for code 1.
     */
    public String getTypeKey() {
        AppMethodBeat.i(66384);
        if (recordingType == null) {
            AppMethodBeat.o(66384);
            return "";
        }
        switch (recordingType) {
            case 0:
                AppMethodBeat.o(66384);
                return "hook";
            case 1:
                AppMethodBeat.o(66384);
                // The one case whose result comes from MediaTypeConfig.defaultType rather than a
                // literal, so the key for code 1 follows that value.
                return MediaTypeConfig.defaultType;
            case 2:
                AppMethodBeat.o(66384);
                return "audio";
            case 3:
                AppMethodBeat.o(66384);
                return "audio_collab_invite";
            case 4:
                AppMethodBeat.o(66384);
                return "video_collab_invite";
            case 5:
                AppMethodBeat.o(66384);
                return "audio_collab_join";
            case 6:
                AppMethodBeat.o(66384);
                return "video_collab_join";
            case 7:
                AppMethodBeat.o(66384);
                return "audio_freestyle";
            case 8:
                AppMethodBeat.o(66384);
                return "video_freestyle";
        }

        AppMethodBeat.o(66384);
        return "";
    }

    public Integer getPlayer() {
        return player;
    }

    /**
     * Null until setRecordingId is called or a non-null id is passed to the full constructor; the
     * annotation tells callers to check.
     */
    @Nullable
    public String getRecordingId() {
        return recordingId;
    }

    public Long getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public String getSingerName() {
        return singerName;
    }


    public String getRecordingPath() {
        return recordingPath;
    }

    /**
     * @return 录唱类型，为空时返回 2
     */
    public Integer getTypeOrDefault() {
        AppMethodBeat.i(66325);
        // The fallback to 2 exists only here. getTypeName, getTypeKey, isVideoRecording and
        // isAudioRecording all read the raw field. So with a null type this method returns 2,
        // while isAudioRecording returns false and getTypeName returns the empty string.
        Integer type = recordingType != null ? recordingType : 2;
        AppMethodBeat.o(66325);
        return type;
    }

    /**
     * 封面图路径
     */
    public String getCoverPath() {
        return coverPath;
    }

    public Long getRecordingTime() {
        return recordingTime;
    }

    /**
     * 录制内容是否为视频
     */
    public boolean isVideoRecording() {
        AppMethodBeat.i(66381);
        // A null type counts as neither video nor audio, and the check also avoids unboxing null
        // in the comparisons below.
        if (recordingType == null) {
            AppMethodBeat.o(66381);
            return false;
        }

        // Together with the audio list in isAudioRecording, every code 0–8 falls in exactly one
        // group, and any other value, such as 9, falls in neither.
        boolean video = recordingType == 0 || recordingType == 1 || recordingType == 4 || recordingType == 6 || recordingType == 8;
        AppMethodBeat.o(66381);
        return video;
    }

    public boolean isAudioRecording() {
        AppMethodBeat.i(66380);
        if (recordingType == null) {
            AppMethodBeat.o(66380);
            return false;
        }

        // These are the codes 0–8 left out of the video list. A new type code must go into exactly
        // one of the two lists to keep that split.
        boolean audio = recordingType == 2 || recordingType == 3 || recordingType == 5 || recordingType == 7;
        AppMethodBeat.o(66380);
        return audio;
    }

    public Long getRecordingDuration() {
        return recordingDuration;
    }

    /**
     * Returns the boxed value, which is null when never set, so unboxing it directly in a
     * condition would throw.
     */
    public Boolean getSingComplete() {
        return singComplete;
    }

    public Integer getRewardCoins() {
        return rewardCoins;
    }

    /**
     * @return {@link #publish}
     */
    public Boolean getPublish() {
        return publish;
    }

    public boolean isPublic() {
        AppMethodBeat.i(66386);
        // True only for the exact lowercase string "public"; a null, "Public" or any other value
        // gives false. The publish flag is not consulted.
        boolean isPublic = "public".equals(publishType);
        AppMethodBeat.o(66386);
        return isPublic;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getPublishDesc() {
        return publishDesc;
    }

    /**
     * @return {@link #publishType}
     */
    public String getPublishType() {
        return publishType;
    }

    public String getResolution() {
        return resolution;
    }

    public Integer getCameraType() {
        return cameraType;
    }

    public Integer getTone() {
        return tone;
    }

    public Integer getBeauty() {
        return beauty;
    }

    public String getVideoFilter() {
        return videoFilter;
    }

    public String getAutoTune() {
        return autoTune;
    }

    public String getAudioEffect() {
        return audioEffect;
    }

    public String getExtras() {
        return extras;
    }

    public Boolean getSaveLocal() {
        return saveLocal;
    }

    public String getSongImgUrl() {
        return songImgUrl;
    }

    public Long getRecordingFileSize() {
        return recordingFileSize;
    }

    public String getLyricUrl() {
        return lyricUrl;
    }

    public Long getHookStart() {
        return hookStart;
    }

    public Long getHookEnd() {
        return hookEnd;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public Boolean getClickedInDrafts() {
        return clickedInDrafts;
    }

    public String getStartRecordingId() {
        return startRecordingId;
    }

    public Long getChorusRuleId() {
        return chorusRuleId;
    }

    public String getScore() {
        return score;
    }

    public String getGrade() {
        return grade;
    }

    public int getUserSentences() {
        return userSentences;
    }

    public int getLyricSentences() {
        return lyricSentences;
    }

    public int getVoiceVolume() {
        return voiceVolume;
    }

    public int getMusicVolume() {
        return musicVolume;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public int getSaveDraftProgress() {
        return saveDraftProgress;
    }

    public boolean isComposing() {
        return composing;
    }

    /**
     * @return 制作参数，JSON 格式
     */
    public String getComposeParams() {
        return composeParams;
    }

    /**
     * @return 上传参数，JSON 格式
     */
    public String getUploadInfo() {
        return uploadInfo;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public float getPlaybackSpeed() {
        return playbackSpeed;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setRecordingPath(String recordingPath) {
        this.recordingPath = recordingPath;
    }

    public void setRecordingType(Integer recordingType) {
        this.recordingType = recordingType;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    /**
     * 设置录制时间
     */
    public void setRecordingTime(Long recordingTime) {
        this.recordingTime = recordingTime;
    }

    public void setRecordingDuration(Long recordingDuration) {
        this.recordingDuration = recordingDuration;
    }

    public void setSingComplete(Boolean singComplete) {
        this.singComplete = singComplete;
    }

    public void setRecordingId(String recordingId) {
        this.recordingId = recordingId;
    }

    public void setPublish(Boolean publish) {
        this.publish = publish;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setPublishDesc(String publishDesc) {
        this.publishDesc = publishDesc;
    }

    public void setPublishType(String publishType) {
        this.publishType = publishType;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setCameraType(Integer cameraType) {
        this.cameraType = cameraType;
    }

    public void setTone(Integer tone) {
        this.tone = tone;
    }

    public void setBeauty(Integer beauty) {
        this.beauty = beauty;
    }

    public void setVideoFilter(String videoFilter) {
        this.videoFilter = videoFilter;
    }

    public void setAutoTune(String autoTune) {
        this.autoTune = autoTune;
    }

    public void setAudioEffect(String audioEffect) {
        this.audioEffect = audioEffect;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setSaveLocal(Boolean saveLocal) {
        this.saveLocal = saveLocal;
    }

    public void setSongImgUrl(String songImgUrl) {
        this.songImgUrl = songImgUrl;
    }

    public void setRecordingFileSize(Long recordingFileSize) {
        this.recordingFileSize = recordingFileSize;
    }

    public void setLyricUrl(String lyricUrl) {
        this.lyricUrl = lyricUrl;
    }

    public void setHookStart(Long hookStart) {
        this.hookStart = hookStart;
    }

    public void setHookEnd(Long hookEnd) {
        this.hookEnd = hookEnd;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public void setClickedInDrafts(Boolean clickedInDrafts) {
        this.clickedInDrafts = clickedInDrafts;
    }

    public void setPlayer(Integer player) {
        this.player = player;
    }

    public void setStartRecordingId(String startRecordingId) {
        this.startRecordingId = startRecordingId;
    }

    public void setChorusRuleId(Long chorusRuleId) {
        this.chorusRuleId = chorusRuleId;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setUserSentences(int userSentences) {
        this.userSentences = userSentences;
    }

    public void setLyricSentences(int lyricSentences) {
        this.lyricSentences = lyricSentences;
    }

    public void setVoiceVolume(int voiceVolume) {
        this.voiceVolume = voiceVolume;
    }

    public void setMusicVolume(int musicVolume) {
        this.musicVolume = musicVolume;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setSaveDraftProgress(int saveDraftProgress) {
        this.saveDraftProgress = saveDraftProgress;
    }

    public void setComposing(boolean composing) {
        this.composing = composing;
    }

    public void setComposeParams(String composeParams) {
        this.composeParams = composeParams;
    }

    public void setUploadInfo(String uploadInfo) {
        this.uploadInfo = uploadInfo;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }

    public void setPlaybackSpeed(float playbackSpeed) {
        this.playbackSpeed = playbackSpeed;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Declared here rather than with the other fields. Neither constructor takes it, so it starts
     * false and changes only through setChecked.
     */
    private boolean checked;

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public int getLyricStartOffset() {
        return lyricStartOffset;
    }

    public void setLyricStartOffset(int lyricStartOffset) {
        this.lyricStartOffset = lyricStartOffset;
    }

    public void setLyricStartTime(int lyricStartTime) {
        this.lyricStartTime = lyricStartTime;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(66414);
        // Concatenates labelled values, and null references print as the text null, for example
        // songName='null'. Several labels differ from the field names (createAt, publishDes,
        // isPublish, composeParamsInJson). The JSON strings composeParams and uploadInfo are
        // printed in full.
        String result = "MyRecordings{" +
                "id=" + id +
                ", userId='" + userId + '\'' +
                ", songId='" + songId + '\'' +
                ", songName='" + songName + '\'' +
                ", singerName='" + singerName + '\'' +
                ", recordingType=" + recordingType +
                ", recordingPath='" + recordingPath + '\'' +
                ", coverPath='" + coverPath + '\'' +
                ", recordingTime=" + recordingTime +
                ", recordingDuration=" + recordingDuration +
                ", isSingComplete=" + singComplete +
                ", rewardCoins=" + rewardCoins +
                ", recordingId='" + recordingId + '\'' +
                ", isPublish=" + publish +
                ", webUrl='" + webUrl + '\'' +
                ", publishDes='" + publishDesc + '\'' +
                ", publishType='" + publishType + '\'' +
                ", resolution='" + resolution + '\'' +
                ", cameraType=" + cameraType +
                ", tone=" + tone +
                ", beauty=" + beauty +
                ", videoFilter='" + videoFilter + '\'' +
                ", autoTune='" + autoTune + '\'' +
                ", audioEffect='" + audioEffect + '\'' +
                ", extras='" + extras + '\'' +
                ", isSaveLocal=" + saveLocal +
                ", songImgUrl='" + songImgUrl + '\'' +
                ", recordingFileSize=" + recordingFileSize +
                ", lyricUrl='" + lyricUrl + '\'' +
                ", hookStart=" + hookStart +
                ", hookEnd=" + hookEnd +
                ", createAt=" + createdAt +
                ", isClickedInDrafts=" + clickedInDrafts +
                ", player=" + player +
                ", startRecordingId='" + startRecordingId + '\'' +
                ", chorusRuleId=" + chorusRuleId +
                ", score='" + score + '\'' +
                ", grade='" + grade + '\'' +
                ", userSentences=" + userSentences +
                ", lyricSentences=" + lyricSentences +
                ", voiceVolume=" + voiceVolume +
                ", musicVolume=" + musicVolume +
                ", delayTime=" + delayTime +
                ", saveDraftProgress=" + saveDraftProgress +
                ", isComposing=" + composing +
                ", composeParamsInJson='" + composeParams + '\'' +
                ", uploadInfoInJson='" + uploadInfo + '\'' +
                ", lyricStartTime=" + lyricStartTime +
                ", isChecked=" + checked +
                '}';
        AppMethodBeat.o(66414);
        return result;
    }

    public UploadDbRecord getExtraConfig() {
        return extraConfig;
    }

    public void setExtraConfig(UploadDbRecord extraConfig) {
        this.extraConfig = extraConfig;
    }

    public long getRecordingTimeMs() {
        return recordingTimeMs;
    }

    public long getLyricTimeMs() {
        return lyricTimeMs;
    }

    public boolean isDraftUploaded() {
        return draftUploaded;
    }

    /**
     * Leaves every boxed field null and every primitive at 0 or false. On such an object
     * getTypeOrDefault returns 2, both type checks return false, and getTypeName returns the empty
     * string.
     */
    public MyRecordings() {
    }

    /**
     * Assigns each argument to the field of the same name. checked and lyricStartTime are not
     * parameters and keep their defaults, and extraConfig is stored by reference.
     */
    public MyRecordings(Long id, String userId, String songId, String songName, String singerName, Integer recordingType, String recordingPath, String coverPath, Long recordingTime, Long recordingDuration, Boolean singComplete, Integer rewardCoins, String recordingId, Boolean publish, String webUrl, String publishDesc, String publishType, String resolution, Integer cameraType, Integer tone, Integer beauty, String videoFilter, String autoTune, String audioEffect, String extras, Boolean saveLocal, String songImgUrl, Long recordingFileSize, String lyricUrl, Long hookStart, Long hookEnd, Long createdAt, Boolean clickedInDrafts, Integer player, String startRecordingId, Long chorusRuleId, String score, String grade, int userSentences, int lyricSentences, int voiceVolume, int musicVolume, int delayTime, int saveDraftProgress, boolean composing, String composeParams, String uploadInfo, String resultInfo, float playbackSpeed, int frameRate, int bitrate, boolean muted, int lyricStartOffset, long recordingTimeMs, long lyricTimeMs, boolean draftUploaded, UploadDbRecord extraConfig) {
        this.id = id;
        this.userId = userId;
        this.songId = songId;
        this.songName = songName;
        this.singerName = singerName;
        this.recordingType = recordingType;
        this.recordingPath = recordingPath;
        this.coverPath = coverPath;
        this.recordingTime = recordingTime;
        this.recordingDuration = recordingDuration;
        this.singComplete = singComplete;
        this.rewardCoins = rewardCoins;
        this.recordingId = recordingId;
        this.publish = publish;
        this.webUrl = webUrl;
        this.publishDesc = publishDesc;
        this.publishType = publishType;
        this.resolution = resolution;
        this.cameraType = cameraType;
        this.tone = tone;
        this.beauty = beauty;
        this.videoFilter = videoFilter;
        this.autoTune = autoTune;
        this.audioEffect = audioEffect;
        this.extras = extras;
        this.saveLocal = saveLocal;
        this.songImgUrl = songImgUrl;
        this.recordingFileSize = recordingFileSize;
        this.lyricUrl = lyricUrl;
        this.hookStart = hookStart;
        this.hookEnd = hookEnd;
        this.createdAt = createdAt;
        this.clickedInDrafts = clickedInDrafts;
        this.player = player;
        this.startRecordingId = startRecordingId;
        this.chorusRuleId = chorusRuleId;
        this.score = score;
        this.grade = grade;
        this.userSentences = userSentences;
        this.lyricSentences = lyricSentences;
        this.voiceVolume = voiceVolume;
        this.musicVolume = musicVolume;
        this.delayTime = delayTime;
        this.saveDraftProgress = saveDraftProgress;
        this.composing = composing;
        this.composeParams = composeParams;
        this.uploadInfo = uploadInfo;
        this.resultInfo = resultInfo;
        this.playbackSpeed = playbackSpeed;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
        this.muted = muted;
        this.lyricStartOffset = lyricStartOffset;
        this.recordingTimeMs = recordingTimeMs;
        this.lyricTimeMs = lyricTimeMs;
        this.draftUploaded = draftUploaded;
        this.extraConfig = extraConfig;
    }
}
