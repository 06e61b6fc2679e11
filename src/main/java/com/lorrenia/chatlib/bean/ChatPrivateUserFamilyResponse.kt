/*
 * Wraps a family lookup reply: an error code, a message and the family data, with a trace pair
 * around the constructor body.
 */
package com.lorrenia.chatlib.bean

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class ChatPrivateUserFamilyResponse(
        @SerializedName("dm_error")
        var code: Int,
        @SerializedName("error_msg")
        var msg: String?,
        data: ChatPrivateUserFamilyBean
) {
    init {
        AppMethodBeat.i(137968)
    }

    @SerializedName("data")
    var data: ChatPrivateUserFamilyBean = data
        set(value) {
            AppMethodBeat.i(137967)
            field = value
            AppMethodBeat.o(137967)
        }

    init {
        AppMethodBeat.o(137968)
    }

    /**
     * Success depends only on the code: 0 gives true, and any other value, such as 1 or -1, gives
     * false whatever msg holds.
     */
    fun isSuccess(): Boolean = code == 0
}
