package com.lorrenia.quasato.live.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One user's place in a ranking: the rank (0 when outside it), the ranked value, and the text
 * that explains the ranking.
 */
public class UserRankInfo {
    @SerializedName("user_id")
    public String uid;

    @SerializedName("stage_name")
    public String stageName;

    @SerializedName("profile_image")
    public String profileImage;

    @SerializedName("ranking")
    public int ranking;

    @SerializedName("value")
    public long value;

    @SerializedName("description")
    public String description;
}
