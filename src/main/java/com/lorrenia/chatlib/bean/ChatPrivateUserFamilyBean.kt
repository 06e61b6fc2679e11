/*
 * Holds a user's family record as mapped from JSON. The id and the three integer settings are
 * non-null primitives, while the family name may be null.
 */
package com.lorrenia.chatlib.bean

import com.google.gson.annotations.SerializedName

class ChatPrivateUserFamilyBean(
        @SerializedName("family_id")
        var familyId: Long,
        @SerializedName("family_name")
        var familyName: String?,
        @SerializedName("standard_state")
        var standardState: Int,
        @SerializedName("show_daily_limit")
        var showDailyLimit: Int,
        @SerializedName("show_msg_limit")
        var showMsgLimit: Int
)
