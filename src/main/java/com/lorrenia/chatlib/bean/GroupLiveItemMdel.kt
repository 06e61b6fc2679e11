/*
 * Gson-mapped entry of a group live list; stageName and avatar default to empty strings and are
 * plain Java fields, while the others stay nullable.
 */
package com.lorrenia.chatlib.bean

import com.google.gson.annotations.SerializedName

class GroupLiveItemMdel {
    @JvmField
    @SerializedName("stage_name")
    var stageName = ""

    @SerializedName("user_id")
    var userId: String? = null

    @JvmField
    @SerializedName("profile_image")
    var avatar = ""

    @SerializedName("deeplink")
    var deeplink: String? = null

    @SerializedName("online_count")
    var onLineCount: Int? = null
}
