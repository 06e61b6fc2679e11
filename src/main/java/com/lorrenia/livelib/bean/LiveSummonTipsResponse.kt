/*
 * Response whose data key holds a single LiveSummonTips object, which is null if the server omits
 * it.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.response.BaseResponse

class LiveSummonTipsResponse : BaseResponse() {
    @SerializedName(value = "data")
    var data : LiveSummonTips? = null
}
