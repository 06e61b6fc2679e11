/*
 * Holds a callback string and the connect user list that Gson reads from a connect user response's
 * data object.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

class LiveConnectUserBean {
    @SerializedName("callback")
    @JvmField
    var callback: String? = null

    @SerializedName("user_list")
    @JvmField
    var userList: List<LiveConnectUserModel>? = null
}
