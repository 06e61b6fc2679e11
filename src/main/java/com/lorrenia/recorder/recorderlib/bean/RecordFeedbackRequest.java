/*
 * Plain holder for a feedback report sent when the device does not suit recording; the constructor
 * sets all five values.
 */
package com.lorrenia.recorder.recorderlib.bean;

import androidx.annotation.Keep;

/**
 * 录歌流程-设备不适配收集用户反馈信息
 */
@Keep
public class RecordFeedbackRequest {
    // 用户id
    public String user_id;

    // 歌曲id
    public String song_id;

    // 选定的预设问题集合
    public String questions;

    // 设备型号和手机版本号
    public String phone_type;

    // 用户自填问题详情
    public String detail;

    /**
     * Marking the constructor with Keep, as well as the class, stops code shrinking from removing
     * or renaming it.
     */
    @Keep
    public RecordFeedbackRequest(String user_id, String song_id, String questions, String phone_type, String detail) {
        this.user_id = user_id;
        this.song_id = song_id;
        this.questions = questions;
        this.phone_type = phone_type;
        this.detail = detail;
    }
}
