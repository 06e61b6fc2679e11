/*
 * Wraps a response whose data key Gson maps into a LivePkSegmentData, or null when absent.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.response.BaseResponse

class LivePkSegmentBean : BaseResponse() {
    @JvmField
    @SerializedName("data")
    var data: LivePkSegmentData? = null
}
