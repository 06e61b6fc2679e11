/*
 * Holds a request body that Gson serializes to snake_case keys, naming the pk_id, the chosen
 * sticker id, and the source and target live rooms and users.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

data class LivePkPunishPropsChooseRequest(
        @SerializedName("pk_id")
        var pkId: String,

        @SerializedName(value = "sticker_id")
        var stickerId: Int,

        @SerializedName(value = "from_live_id")
        var fromLiveId: Long,

        @SerializedName(value = "to_live_id")
        var toLiveId: Long,

        @SerializedName("from_uid")
        var fromUserId: Long,

        @SerializedName("to_uid")
        var toUserId: Long
)
