package com.lorrenia.quasato.online.smgateway.bean.roompk

import com.google.gson.annotations.SerializedName

/**
 * Gateway notice "ktv_room_pk_notify_reward_box": user [userName] opened the PK reward box and got
 * [starlight] star light.
 */
class KtvRoomPkRewardBoxNotify {
    @JvmField
    @SerializedName("pk_id")
    var roomPkId: String? = null

    @JvmField
    @SerializedName("user_id")
    var userId: Long = 0L

    @JvmField
    @SerializedName("user_name")
    var userName: String? = null

    @JvmField
    @SerializedName("starlight")
    var starlight: Int = 0

    override fun toString(): String = "KtvRoomPkRewardBoxNotify(roomPkId=$roomPkId, userId=$userId, userName=$userName, starlight=$starlight)"
}
