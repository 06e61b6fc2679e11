package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.response.BaseResponse
import com.lorrenia.quasato.live.model.LiveUserModel

/**
 * Broadcasters the current one can invite to a PK.
 */
class LivePkFriendsResponse : BaseResponse() {
    @JvmField
    @SerializedName("list")
    var list: List<LiveUserModel>? = null
}
