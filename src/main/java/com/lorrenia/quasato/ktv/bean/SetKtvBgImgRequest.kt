/*
 * Gson request body carrying a room id and the chosen background id.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName

class SetKtvBgImgRequest {
    @JvmField
    @SerializedName("room_id")
    var roomId: Long = 0
    @JvmField
    @SerializedName("bg_id")
    var bgId: Int = 0
}
