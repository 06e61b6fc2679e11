package com.lorrenia.quasato.online.smgateway.bean.roompk

import com.google.gson.annotations.SerializedName

/**
 * Gateway notice "ktv_room_pk_notify_expired": the PK apply from room [fromRoomId] timed out;
 * [applyCount] is the number of applies still waiting. [isCurrentRoomApplyExpired] is set on
 * receipt when the expired apply is the one this room sent.
 */
class KtvRoomPkExpiredNotify {
    @JvmField
    @SerializedName("pk_id")
    var roomPkId: String? = null

    @JvmField
    @SerializedName("from_room_id")
    var fromRoomId: Long = 0L

    @JvmField
    @SerializedName("apply_count")
    var applyCount: Int = 0

    @JvmField
    @Transient
    var isCurrentRoomApplyExpired: Boolean = false

    override fun toString(): String =
        "KtvRoomPkExpiredNotify(roomPkId=$roomPkId, fromRoomId=$fromRoomId, applyCount=$applyCount, isCurrentRoomApplyExpired=$isCurrentRoomApplyExpired)"
}
