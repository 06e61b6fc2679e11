package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName

//PK奖励请求
data class RoomPkRewardRequest(
        @SerializedName("room_id") var roomId: Long? = null,
        @SerializedName("pk_id") var roomPkId: String? = null,
        @SerializedName("click_count") var clickCount: Int? = null
)
