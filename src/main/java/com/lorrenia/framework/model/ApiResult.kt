/*
 * Carries a call's parsed data, HTTP status and any error; isOk tests the body's JSON code, while
 * isSuccessful tests the transport.
 */
package com.lorrenia.framework.model

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

import retrofit2.Response

data class ApiResult<T>(
    @SerializedName("data")
    val data: T?,
    var httpCode: Int,
    val exception: Throwable?
) {
    companion object {
        @JvmStatic
        fun <T> build(data: T?, httpCode: Int, exception: Throwable?): ApiResult<T> {
            AppMethodBeat.i(66193)
            val result = ApiResult(data, httpCode, exception)
            AppMethodBeat.o(66193)
            return result
        }
    }

    /**
     * Body properties sit outside equals, hashCode and copy; the default -1 keeps isOk false until
     * JSON sets code.
     */
    @SerializedName("code")
    var code: Int = -1
    @SerializedName("msg")
    var msg: String? = null

    val isOk
        get() = code == 0

    /**
     * Example: httpCode 204 with no exception gives true; 304 gives false.
     */
    val isSuccessful: Boolean
        get() = exception == null && (httpCode in 200..299)

    fun isSuccessful(resp: Response<*>) : Boolean {
        AppMethodBeat.i(66204)
        val successful = resp.isSuccessful
        AppMethodBeat.o(66204)
        return successful
    }
}
