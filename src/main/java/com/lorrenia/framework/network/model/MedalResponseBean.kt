/*
 * Gson-mapped response carrying an error code and message, defaulting to 0 and empty.
 */
package com.lorrenia.framework.network.model

import com.google.gson.annotations.SerializedName

class MedalResponseBean {
    @JvmField
    @SerializedName("error")
    var error: Int = 0

    @JvmField
    @SerializedName("error_msg")
    var errorMsg: String = ""

}
