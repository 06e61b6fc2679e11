/*
 * Gson request body describing a finished recording. The constructor fills the song, device,
 * volume and sentence-count fields, and update() then copies chorus, scoring and media details
 * from a MyRecordings. Privacy is stored as an int code that setPrivate switches between 1 and 2.
 * Fields that neither the constructor nor update sets keep Java defaults, null for object fields
 * and 0 for numbers, until the caller assigns them directly.
 */
package com.lorrenia.quasato.bean.RequestBean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.bean.MediaRequest;
import com.lorrenia.quasato.bean.RecordingVoiceInfo;
import com.lorrenia.quasato.MyRecordings;

public class CreateRecordingRequest {
    /**
     * Privacy code sent as is_private: 1 means private, any other state is 2, and 2 is the default
     * until setPrivate(true) runs.
     */
    @SerializedName("is_private")
    public int isPrivate = 2;
    @SerializedName("song_completed")
    public int songCompleted;
    @SerializedName("song_id")
    public String songId;
    @SerializedName("duration")
    public int duration;
    @SerializedName("media_type")
    public String mediaType;
    @SerializedName("device_uuid")
    public String deviceUuid;
    @SerializedName("description")
    public String description;
    @SerializedName("cover")
    public String cover;
    @SerializedName("promotion_id")
    public String promotion_id;

    /**
     * The boxed Integer and Long fields in this group stay null until update() fills them, unlike
     * the int fields, which default to 0.
     */
    @SerializedName("player")
    public Integer player;
    @SerializedName("start_recording_id")
    public String startRecordingId;
    @SerializedName("chorus_rule_id")
    public Long chorusRuleId;
    @SerializedName("score")
    public String score;
    @SerializedName("grade")
    public String grade;

    @SerializedName("audio_effect")
    public String audioEffect;
    @SerializedName("user_sentences")
    public int userSentences;
    @SerializedName("lyric_sentences")
    public int lyricSentences;

    @SerializedName("voice_volume")
    public int voiceVolume;
    @SerializedName("music_volume")
    public int musicVolume;
    @SerializedName("delay_time")
    public int delayTime;
    @SerializedName("nosing_rate")
    public float noSingRate;

    @SerializedName("voice")
    public RecordingVoiceInfo voiceInfo;

    @SerializedName("height")
    public int recordingHeight;
    @SerializedName("width")
    public int recordingWidth;

    @SerializedName("unique_key")
    public String uniqueKey;
    @SerializedName("lyric_start")
    public long lyricStart;
    @SerializedName("lyric_end")
    public long lyricEnd;

    /**
     * Has no SerializedName, so Gson writes it under the field name media; update() rebuilds it
     * from a MyRecordings.
     */
    public MediaRequest media;

    /**
     * Sets neither the privacy code nor cover, the chorus and score fields, the dimensions, the
     * unique key, the lyric range or media. mediaType and audioEffect given here are replaced if
     * update() is called afterwards.
     */
    public CreateRecordingRequest(int songCompleted, String songId, int duration, String mediaType,
                                  String deviceUuid, String description, String promotion_id,
                                  String audioEffect, int userSentences, int lyricSentences,
                                  int voiceVolume, int musicVolume, int delayTime, float noSingRate,
                                  RecordingVoiceInfo voiceInfo) {
        this.songCompleted = songCompleted;
        this.songId = songId;
        this.duration = duration;
        this.mediaType = mediaType;
        this.deviceUuid = deviceUuid;
        this.description = description;
        this.promotion_id = promotion_id;
        this.audioEffect = audioEffect;
        this.userSentences = userSentences;
        this.lyricSentences = lyricSentences;
        this.voiceVolume = voiceVolume;
        this.musicVolume = musicVolume;
        this.delayTime = delayTime;
        this.noSingRate = noSingRate;
        this.voiceInfo = voiceInfo;
    }

    /**
     * The result depends only on the last call, since false restores the default code 2.
     */
    public void setPrivate(boolean isPrivate) {
        if (isPrivate) {
            this.isPrivate = 1;
        } else {
            this.isPrivate = 2;
        }
    }

    /**
     * Prints only a subset: the privacy code, cover, no-sing rate, voice info, dimensions, unique
     * key, lyric range and media are left out.
     */
    @Override
    public String toString() {
        return "CreateRecordingRequest{" +
                "songCompleted=" + songCompleted +
                ", songId='" + songId + '\'' +
                ", duration=" + duration +
                ", mediaType='" + mediaType + '\'' +
                ", deviceUuid='" + deviceUuid + '\'' +
                ", description='" + description + '\'' +
                ", promotion_id='" + promotion_id + '\'' +
                ", player=" + player +
                ", startRecordingId='" + startRecordingId + '\'' +
                ", chorusRuleId=" + chorusRuleId +
                ", score='" + score + '\'' +
                ", grade='" + grade + '\'' +
                ", audioEffect='" + audioEffect + '\'' +
                ", userSentences=" + userSentences +
                ", lyricSentences=" + lyricSentences +
                ", voiceVolume=" + voiceVolume +
                ", musicVolume=" + musicVolume +
                ", delayTime=" + delayTime +
                '}';
    }

    /**
     * Overwrites mediaType and audioEffect with the recording's values, so whether this runs after
     * the constructor decides which values are sent. media is rebuilt from the same recording on
     * each call.
     */
    public void update(MyRecordings complete) {
        this.player = complete.getPlayer();
        this.startRecordingId = complete.getStartRecordingId();
        this.chorusRuleId = complete.getChorusRuleId();
        this.score = complete.getScore();
        this.grade = complete.getGrade();
        this.mediaType = complete.getTypeName();
        this.audioEffect = complete.getAudioEffect();
        this.media = new MediaRequest(complete);
    }
}
