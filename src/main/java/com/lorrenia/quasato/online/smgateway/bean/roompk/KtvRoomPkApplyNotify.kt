package com.lorrenia.quasato.online.smgateway.bean.roompk

import com.google.gson.annotations.SerializedName

/**
 * Gateway notice "ktv_room_pk_notify_apply": room [fromRoomId] asked this room for a PK; [applyCount]
 * is the number of PK applies now waiting for this room.
 */
class KtvRoomPkApplyNotify {
    @JvmField
    @SerializedName("pk_id")
    var roomPkId: String? = null

    @JvmField
    @SerializedName("from_room_id")
    var fromRoomId: Long = 0L

    @JvmField
    @SerializedName("apply_count")
    var applyCount: Int = 0

    override fun toString(): String = "KtvRoomPkApplyNotify(roomPkId=$roomPkId, fromRoomId=$fromRoomId, applyCount=$applyCount)"
}
