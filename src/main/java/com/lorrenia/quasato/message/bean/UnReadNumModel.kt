package com.lorrenia.quasato.message.bean

import com.google.gson.annotations.SerializedName

/**
 * Unread counts of the message tab, per kind (messages/new).
 */
class UnReadNumModel {
    @SerializedName("num")
    var num: Int = 0

    @SerializedName("likes")
    var likes: Int = 0

    @SerializedName("fans")
    var fans: Int = 0

    @SerializedName("following")
    var following: Int = 0

    @SerializedName("comments")
    var comments: Int = 0

    @SerializedName("mentions")
    var mentions: Int = 0

    @SerializedName("gifts")
    var gifts: Int = 0

    @SerializedName("collab")
    var collab: Int = 0

    @SerializedName("system")
    var system: Int = 0

    @SerializedName("family")
    var family: Int = 0

    @SerializedName("support")
    var support: Int = 0

    @SerializedName("visitor")
    var visitor: Int = 0

    /**
     * The friends entrance counts follows, new fans and likes together.
     */
    val friendCount: Int
        get() = likes + fans + following
}
