/*
 * Gson model of an activity container and its entry title and cover image. Every parameter has a
 * default, so absent JSON fields stay 0 or null.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

data class LiveEventContainerRes(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("container_name") val containerName: String? = null, //活动容器名称
    @SerializedName("container_url") val containerUrl: String? = null, //活动容器链接
    @SerializedName("activity_id") val activityId: Int = 0,
    @SerializedName("activity_url") val activityUrl: String? = null, //活动展示外链
    @SerializedName("title_name") val title: String? = null, //活动入口标题
    @SerializedName("title_image") val image: String? = null, //活动入口封面
)
