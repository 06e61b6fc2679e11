/*
 * Song list response whose entries extend SongBean with two extra keys, recording_id and
 * stage_name, read alongside the fields SongBean maps.
 */
package com.lorrenia.quasato.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.network.model.BaseResponseBean;
import com.lorrenia.quasato.general.bean.SongBean;

import java.util.List;

/**
 * Description:歌曲列表
 */
public class SingLibrary extends BaseResponseBean {

    /**
     * Null when song_list is missing from the response.
     */
    @SerializedName("song_list")
    public List<Song> song_list;

    public static class Song extends SongBean {
        /** recording_id : String ,录音 ID */

        @SerializedName("recording_id")
        public String recordingId;
        /** stage_name : String, 用户名 */

        @SerializedName("stage_name")
        public String stageName;

    }


}
