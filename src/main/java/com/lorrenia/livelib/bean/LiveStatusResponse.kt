package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.response.BaseResponse

/**
 * Answer of live/status: whether a live is still running (status 1) or has ended.
 */
class LiveStatusResponse : BaseResponse() {
    @JvmField
    @SerializedName("data")
    var data: DataBean = DataBean()

    class DataBean {
        @JvmField
        @SerializedName("status")
        var status: Int = 0
    }
}
