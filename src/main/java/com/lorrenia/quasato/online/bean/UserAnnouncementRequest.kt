/*
 * Request body for posting a user announcement, serialized by Gson under snake_case keys; roomType
 * should be one of the three ROOM_TYPE constants, and the default 0 matches none.
 */
package com.lorrenia.quasato.online.bean

import com.google.gson.annotations.SerializedName

class UserAnnouncementRequest {
    companion object {
        const val ROOM_TYPE_LIVE = 1
        const val ROOM_TYPE_KTV = 2
        const val ROOM_TYPE_MULTI_VOICE = 3
    }

    @SerializedName("room_type")
    @JvmField
    var roomType: Int = 0

    @SerializedName("room_id")
    @JvmField
    var roomId: String? = null

    @SerializedName("owner_id")
    @JvmField
    var ownerId: String? = null

    @SerializedName("content")
    @JvmField
    var content: String? = null
}
