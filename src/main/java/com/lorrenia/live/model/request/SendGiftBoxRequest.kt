/*
 * Request body for sending a gift box to a user, with every field a nullable String, counts and
 * ids included; workType can take a GiftWorkTypeString value, and Gson by default leaves null
 * fields out of the JSON.
 */
package com.lorrenia.live.model.request

import com.google.gson.annotations.SerializedName

data class SendGiftBoxRequest(
    @SerializedName("box_id") var boxId: String?,
    @SerializedName("to_uid") var toUid: String?,
    @SerializedName("count") var count: String?,
    @SerializedName("work_id") var workId: String?,
    @SerializedName("work_type") var workType: String?,
    @SerializedName("scenes") var scenes: String?,
    @SerializedName("to_sub_uid") var toSubUid: String?,
    @SerializedName("singing_id") var singingId: String?,
    @SerializedName("pk_id") var pkId: String?,
    @SerializedName("challenge_id") var challengeId: String?
)
