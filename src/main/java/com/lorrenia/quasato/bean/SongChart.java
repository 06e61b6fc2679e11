/*
 * Ranking response in which the recording list and RankDetail are both marked @Nullable and need
 * checks, while nextTimeRank is a primitive long that reads as 0 when next_time_rank is absent.
 */
package com.lorrenia.quasato.bean;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.network.model.BaseResponseBean;
import com.lorrenia.quasato.general.bean.Recordings;

import java.util.List;

/**
 * Description:排行榜录音列表
 */
public class SongChart extends BaseResponseBean {

    @SerializedName("recording_list")
    @Nullable
    public List<Recordings> recordingList;

    @SerializedName("rank_detail")
    @Nullable
    public RankDetail rankDetail;
    /** next_time_rank : long ，下一次更新排行榜时间戳*/

    @SerializedName("next_time_rank")
    public long nextTimeRank;

}
