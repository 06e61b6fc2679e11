/*
 * Gson-mapped keep-alive reply extending BaseResponse; its private data is reached only through
 * the getter and setter below.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.response.BaseResponse

class KeepAliveResponse : BaseResponse() {
    @SerializedName("data")
    private var data: DataBean? = null

    fun getData(): DataBean? {
        return data
    }

    fun setData(data: DataBean) {
        this.data = data
    }

    class DataBean {
        /**
         * Stays 0 when the reply has no expire_timestamp key.
         */
        @SerializedName("expire_timestamp")
        var expire_timestamp = 0L
    }
}
