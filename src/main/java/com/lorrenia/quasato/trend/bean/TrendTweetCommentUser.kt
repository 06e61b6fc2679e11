package com.lorrenia.quasato.trend.bean

import com.google.gson.annotations.SerializedName

/**
 * The author (or the replied-to user) of a comment shown under a feed card.
 */
class TrendTweetCommentUser(
    @SerializedName("user_id")
    var id: String?,
    @SerializedName("stage_name")
    var name: String?)
