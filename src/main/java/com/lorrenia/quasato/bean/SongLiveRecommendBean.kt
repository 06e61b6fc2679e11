/*
 * Maps one recommended live room from JSON: ids, deeplink, cover, name, tag, online count, a
 * recommend text and a RecommendLiveUser list.
 */
package com.lorrenia.quasato.bean

import com.google.gson.annotations.SerializedName

class SongLiveRecommendBean {
    @SerializedName("live_id")
    var liveId: String? = null

    @SerializedName("anchor_level_icon")
    var anchorLevelIcon: String? = null

    @SerializedName("creator_id")
    var creatorId: String? = null

    @SerializedName("deeplink")
    var deeplink: String? = null

    @SerializedName("live_cover")
    var liveCover: String? = null

    @SerializedName("live_name")
    var liveName: String? = null

    @SerializedName("live_tag")
    var liveTag: String? = null

    /**
     * onlineCount is an Int by inference and stays 0 when online_count is absent; every other
     * field stays null instead.
     */
    @SerializedName("online_count")
    var onlineCount = 0

    @SerializedName("recommend")
    var recommend: String? = null

    @SerializedName("users")
    var users: List<RecommendLiveUser>? = null
}
