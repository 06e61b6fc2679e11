/*
 * Describes one past PK match between two rooms and is filled by Gson from the SerializedName
 * keys. pkTime is a nullable Long, so a missing pk_time stays null, while missing room ids and
 * credits default to zero.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName

class KtvRoomPkHistoryRecordInfo {
    @JvmField
    @SerializedName("to_cover_image_url")
    var toRoomCover: String? = null

    @JvmField
    @SerializedName("pk_time")
    var pkTime: Long? = null

    @JvmField
    @SerializedName("to_room_id")
    var toRoomId: Long = 0

    @JvmField
    @SerializedName("win_room_id")
    var winRoomId: Long = 0

    @JvmField
    @SerializedName("from_cover_image_url")
    var fromRoomCover: String? = null

    @JvmField
    @SerializedName("from_room_id")
    var fromRoomId: Long = 0

    @JvmField
    @SerializedName("add_score")
    var credits: Int = 0
}
