package com.lorrenia.quasato.bean

import com.google.gson.annotations.SerializedName

/**
 * A user shown on a recommended live room card.
 */
class RecommendLiveUser {
    @SerializedName("avator")
    var avator: String? = null
}
