/*
 * Response whose data key maps to a LiveModel subclass that adds a config object.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.response.BaseResponse
import com.lorrenia.quasato.live.model.LiveModel

class LiveStreamInfoResponse : BaseResponse() {

    @SerializedName("data")
    var data: DataBean? = null

    class DataBean : LiveModel() {
        /**
         * Read-only to callers; only deserialization fills it.
         */
        @SerializedName("config")
        val config: LogConfigBean? = null

    }
}
