package com.lorrenia.quasato.messagefeed

import com.google.gson.annotations.SerializedName

/**
 * Unread posts of the people the user follows (sm/unread_count).
 */
class FollowingUnreadCount(
    @SerializedName("count")
    var count: Int = 0
)
