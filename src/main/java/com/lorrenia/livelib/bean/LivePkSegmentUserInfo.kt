/*
 * One user's entry mapped by Gson; its segmentId is the key LivePkSegmentData uses to find the
 * matching segment.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

class LivePkSegmentUserInfo{
    @JvmField
    @SerializedName("user_id")
    var userId = 0L

    @JvmField
    @SerializedName("user_score")
    var userScore = 0

    @JvmField
    @SerializedName("segment_id")
    var segmentId: String? = null

    @JvmField
    @SerializedName("winning_streak_count")
    var winCount = 0

    @JvmField
    @SerializedName("icon")
    var segmentICon: String? = null

}
