/*
 * Wraps a server reply in an error code, an error message and a typed data payload. Callers check
 * isSuccess before trusting data.
 */
package com.lorrenia.quasato.online.bean

import com.google.gson.annotations.SerializedName

class BaseResponseBean<T> {

    /**
     * dm_error : 0
     * error_msg :
     * data : {}
     */
    @JvmField
    @SerializedName("dm_error")
    var dmError: Int = 0

    @JvmField
    @SerializedName("error_msg")
    var errorMsg: String? = null

    @JvmField
    @SerializedName("data")
    var data: T? = null

    /**
     * True only when dmError equals 0, and data may still be null in that case.
     */
    val isSuccess: Boolean
        get() = dmError == SUCCESS

    companion object {

        const val SUCCESS = 0
    }
}
