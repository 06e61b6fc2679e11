/*
 * Parses a quick-solo reply into an error code, an error message and a room id nested under
 * "data", and adds constants for the two room modes.
 */
package com.lorrenia.quasato.online.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class PartyQuickSoloEntity {

    @SerializedName("error_code")
    var errorCode: Int = 0

    @SerializedName("error_msg")
    var errorMsg: String = ""

    @SerializedName("data")
    var data: SoloEntity? = null


    class SoloEntity {
        @SerializedName("room_id")
        var roomId: Long = 0
    }

    companion object {
        //ktv
        const val ROOM_MODE_KTV = 0
        //语聊房
        const val ROOM_MODE_MULTI_VOICE = 1
    }
}
