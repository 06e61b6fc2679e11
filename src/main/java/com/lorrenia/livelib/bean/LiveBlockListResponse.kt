/*
 * Gson fills the blocked user list and an accompanying explain text; both stay null when their
 * keys are missing.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

class LiveBlockListResponse{
    @SerializedName("user_list")
    @JvmField
    var userList: List<LiveBlockUserInfo>?=null

    @SerializedName("explain")
    @JvmField
    var explain: String?=null
}
