/*
 * Generic Gson envelope for server replies: the payload sits under "data", and the error code and
 * message sit under "dm_error" and "dm_msg".
 */
package com.lorrenia.quasato.familylib.ui.prize_wheel

import com.google.gson.annotations.SerializedName

class ApiResponse<T> {

    @SerializedName("data")
    val data: T? = null

    @SerializedName("dm_error")
    val errorCode: Int? = null

    @SerializedName("dm_msg")
    val errorMessage: String? = null

}
