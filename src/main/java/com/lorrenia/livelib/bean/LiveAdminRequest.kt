package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

/**
 * Body of role/add and role/del: makes a user an admin of the room, or takes it back.
 */
data class LiveAdminRequest(
    @field:SerializedName("room_id")
    val roomId: Long,
    @field:SerializedName("user_id")
    val uid: Long
)
