package com.lorrenia.quasato.discover.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Kind of a discover-page container ("container_type"): it picks the filter rule, the mapper and
 * the row that shows the container. An unknown value reads as null.
 */
@Keep
public enum ContainerType {
    @SerializedName("banner")
    BANNER,
    @SerializedName("label")
    LABEL,
    @SerializedName("hashtag")
    HASHTAG,
    @SerializedName("work_chart")
    WORK_CHART,
    @SerializedName("user_chart")
    USER_CHART,
    @SerializedName("pic_chart")
    PIC_CHART,
    @SerializedName("collab_chart")
    COLLAB_CHART,
    @SerializedName("friend_chart")
    FRIEND_CHART,
    @SerializedName("starlight_chart")
    STARLIGHT_CHART,
    @SerializedName("wealth_chart")
    WEALTH_CHART,
    @SerializedName("popular_list")
    POPULAR_LIST,
    @SerializedName("share_channel_list")
    SHARE_CHANNEL_LIST
}
