package com.lorrenia.quasato.purchase.network.model.response

import com.google.gson.annotations.SerializedName

/**
 * The envelope of the pay server's answers: dm_error 0 is success, any other code comes with an
 * error_msg.
 */
open class BaseResponse {
    @SerializedName("dm_error")
    var dm_error: Int = 0

    @SerializedName("error_msg")
    var error_msg: String = ""

    val isSuccess: Boolean
        get() = dm_error == 0
}
