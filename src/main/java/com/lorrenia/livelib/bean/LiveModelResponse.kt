package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.response.BaseResponse
import com.lorrenia.quasato.live.model.LiveCategory
import com.lorrenia.quasato.live.model.LiveModel

/**
 * Answer of live/pre: the live being prepared, with the categories to pick from, the
 * broadcaster's last category and name, and which logs to upload. On error 10712 (the
 * broadcaster is banned) only expireTimestamp is set.
 */
class LiveModelResponse : BaseResponse() {
    @SerializedName("data")
    var data: DataBean? = null

    class DataBean : LiveModel() {
        @JvmField
        @SerializedName("live_category")
        var liveCategory: List<LiveCategory> = ArrayList()

        @JvmField
        @SerializedName("user_live_category")
        var userLiveCategory: Int = 0

        @JvmField
        @SerializedName("user_live_name")
        var userLiveName: String? = null

        @JvmField
        @SerializedName("config")
        var config: LogConfigBean? = null

        /** Seconds since the epoch when a ban ends. */
        @JvmField
        @SerializedName("expire_timestamp")
        var expireTimestamp: Long = 0
    }
}
