/*
 * Serializable result model read by Gson. The viewer, star, time and newFollowers fields have no
 * SerializedName, so they match JSON keys by their field names and keep their initial 0 or null
 * when absent.
 */
package com.lorrenia.livelib.bean;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.Serializable;
import java.util.List;

public class LiveFinishInfoModel implements Serializable {
    @SerializedName("my_live_url")
    public String myLiveLink;
    public int newFollowers = 0;
    @SerializedName("is_union")
    public boolean isUnion;
    @SerializedName("reward_exp")
    public int rewardExp = 0;
    public int star;
    @SerializedName("task_info")
    public LiveTaskInfo taskInfo;
    public String time;
    @SerializedName("top_gifters")
    public List<LiveCurrentTopGiftBean> topFanBeans;
    public int viewer = 0;

    /**
     * The text covers only viewer, star, time, newFollowers and topFanBeans, and leaves out the
     * link, union flag, reward exp and task info.
     */
    public String toString() {
        AppMethodBeat.i(125828);
        String text = "LiveFinishInfoModel{viewer=" + this.viewer + ", star=" + this.star + ", time='" + this.time + '\'' + ", newFollowers=" + this.newFollowers + ", topFanBeans=" + this.topFanBeans + '}';
        AppMethodBeat.o(125828);
        return text;
    }
}
