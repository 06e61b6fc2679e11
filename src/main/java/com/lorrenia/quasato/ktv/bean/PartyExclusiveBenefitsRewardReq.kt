/*
 * Request body carrying the room, task type and task key, each nullable, under the snake_case keys
 * shown.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName

class PartyExclusiveBenefitsRewardReq(
    @SerializedName("room_id") var roomId: Long?,
    @SerializedName("type") var type: String?,
    @SerializedName("key") var key: String?
)
