package com.lorrenia.quasato.online.smgateway.bean.roompk

import com.google.gson.annotations.SerializedName

/**
 * Gateway notice "ktv_room_pk_notify_refuse": room [fromRoomId] turned down this room's PK apply.
 */
class KtvRoomPkRefuseNotify {
    @JvmField
    @SerializedName("pk_id")
    var roomPkId: String? = null

    @JvmField
    @SerializedName("from_room_id")
    var fromRoomId: Long = 0L

    override fun toString(): String = "KtvRoomPkRefuseNotify(roomPkId=$roomPkId, fromRoomId=$fromRoomId)"
}
