/*
 * Wraps a response whose data key Gson maps into a LivePkPunishPropsBean, or null when absent.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.response.BaseResponse

class LivePkPunishPropsResponse : BaseResponse() {
    @SerializedName("data")
    var data: LivePkPunishPropsBean? = null
}
