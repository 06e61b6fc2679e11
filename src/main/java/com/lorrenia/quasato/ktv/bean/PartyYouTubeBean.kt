/*
 * Describes one video entry parsed from JSON, with thumbnail, title, channel, publish time,
 * duration and an id read from either "video_id" or "id". The source field carries no
 * @SerializedName and is meant for the SOURCE_ strings.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName

class PartyYouTubeBean {

    companion object {
        const val SOURCE_SEARCH = "search"
        const val SOURCE_RECOMMEND = "recommend"
        const val SOURCE_POPULAR = "popular"
        const val SOURCE_PARSE_LINK = "parse_link"
    }

    @SerializedName("thumbnail")
    var thumbnail: PartyYouTubeThumbnail? = null
    /**
     * 视频id
     */
    @SerializedName(value = "video_id", alternate = ["id"])
    var videoId: String? = null
    @SerializedName("title")
    var title: String? = null
    @SerializedName("channel_title")
    var channelTitle: String? = null
    @SerializedName("publish_at")
    var publishAt: Long = 0
    /**
     * Left 0 when the key is missing, as is publishAt.
     */
    @SerializedName("duration")
    var duration: Int = 0

    /**
     * 搜索来源，推荐来源，热门来源
     */
    var source: String? = null
}
