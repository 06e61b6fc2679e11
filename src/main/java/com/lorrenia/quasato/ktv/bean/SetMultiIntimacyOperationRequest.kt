/*
 * Gson request body that switches a room's multi-intimacy feature on or off, with the status taken
 * from the companion constants.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName

data class SetMultiIntimacyOperationRequest(
    @JvmField
    @SerializedName("room_id")
    var roomId: Long = 0,
    @JvmField
    @SerializedName("intimacy_status")
    var status: Int = 0
){


    /**
     * status defaults to 0, the same value as STATUS_CLOSE, so a request with status left unset
     * asks to close.
     */
    companion object {
        const val STATUS_OPEN = 1
        const val STATUS_CLOSE = 0
    }
}
