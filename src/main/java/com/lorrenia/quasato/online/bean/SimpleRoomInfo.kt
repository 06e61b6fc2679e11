/*
 * Gson-mapped room id and name that can be filled from the proto type of the same name.
 */
package com.lorrenia.quasato.online.bean

import com.google.gson.annotations.SerializedName

class SimpleRoomInfo {

    @JvmField
    @SerializedName("room_id")
    var roomId: Long = 0
    @JvmField
    @SerializedName("room_name")
    var roomName: String? = null

    /**
     * Overwrites this instance and returns it, so calls can chain.
     */
    fun parseProto(fromRoomInfo: com.lorrenia.quasato.online.proto.SimpleRoomInfo): SimpleRoomInfo {
        roomId = fromRoomInfo.roomId
        roomName = fromRoomInfo.roomName
        return this
    }
}
