package com.lorrenia.quasato.rewarded.bean

import com.google.gson.annotations.SerializedName

/**
 * Answer of the rewarded-ad coin request: code 0 means the reward was granted, msg is the text to
 * show with it.
 */
class AdRewardResponse {
    @SerializedName("code")
    var code: Int = 0

    @SerializedName("msg")
    var msg: String? = null

    @SerializedName("data")
    var data: AdRewardBean? = null
}
