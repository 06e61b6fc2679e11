package com.lorrenia.quasato.online.smgateway.bean.roompk

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.smgateway.bean.UserInfo

/**
 * One side of a room PK: the room and the user who acted for it.
 */
class KtvRoomPkRoomInfo {

    @JvmField
    @SerializedName("room_id")
    var roomId: Long = 0L

    @JvmField
    @SerializedName("room_name")
    var roomName: String? = null

    @JvmField
    @SerializedName("room_cover")
    var roomCover: String? = null

    @JvmField
    @SerializedName("room_mode")
    var roomMode: Int = 0

    @JvmField
    @SerializedName("op_user")
    var opUser: UserInfo? = null

    fun parseProto(proto: com.lorrenia.quasato.online.proto.KtvRoomPkRoomInfo): KtvRoomPkRoomInfo {
        roomId = proto.roomId
        roomName = proto.roomName
        roomCover = proto.roomCover
        roomMode = proto.roomMode
        if (proto.hasOpUser()) {
            opUser = UserInfoCache.getInstance().getOrCreateUserInfo(proto.opUser.uid, proto.opUser.nick)
        }
        return this
    }
}
