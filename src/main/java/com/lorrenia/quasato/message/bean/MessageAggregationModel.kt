package com.lorrenia.quasato.message.bean

import com.google.gson.annotations.SerializedName

/**
 * One aggregated row of the message tab (system notices, official news, visitors): its title,
 * the latest lines, which the row cycles through, and the unread count.
 */
class MessageAggregationModel {
    /**
     * "system", "official" or "visitor".
     */
    @SerializedName("type")
    var type: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("icon")
    var icon: String? = null

    @SerializedName("link")
    var link: String? = null

    @SerializedName("unread_count")
    var unReadCount: Int = 0

    @SerializedName("contents")
    var contentList: List<ContentModel>? = null

    class ContentModel {
        @SerializedName("content")
        var content: String? = null
    }

    companion object {
        const val TYPE_SYSTEM = "system"
        const val TYPE_OFFICIAL = "official"
        const val TYPE_VISITOR = "visitor"
    }
}
