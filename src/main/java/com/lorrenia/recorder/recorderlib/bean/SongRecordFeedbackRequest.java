/*
 * Holds one song-recording feedback entry, filled entirely by its constructor.
 */
package com.lorrenia.recorder.recorderlib.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 录歌反馈的 request
 *
 */
@Keep
public class SongRecordFeedbackRequest {
    // String	歌曲Id
    @SerializedName("song_id")
    public String songId;
    // String	手机型号
    @SerializedName("phone_model")
    public String phoneModel;
    // int	反馈类型
    @SerializedName("feedback_type")
    public int feedbackType;
    // string	反馈细节
    public String reason;

    /**
     * reason has no SerializedName, so its field name serves as the JSON key; the other three
     * fields get snake_case keys.
     */
    @Keep
    public SongRecordFeedbackRequest(String songId, String phoneModel, int feedbackType, String reason) {
        this.songId = songId;
        this.phoneModel = phoneModel;
        this.feedbackType = feedbackType;
        this.reason = reason;
    }
}
