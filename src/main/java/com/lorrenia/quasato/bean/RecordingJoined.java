/*
 * Response holding the recordings tied to a song, read from recording_list on top of
 * BaseResponseBean.
 */
package com.lorrenia.quasato.bean;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.network.model.BaseResponseBean;
import com.lorrenia.quasato.general.bean.Recordings;

import java.util.List;

/**
 * Description:关联的歌曲下的录音列表
 */
public class RecordingJoined extends BaseResponseBean {

    @SerializedName("recording_list")
    @Nullable
    public List<Recordings> recording_list;
}
