/*
 * Gson request body pairing a message type with a content map, read from either the content or
 * share key.
 */
package com.lorrenia.chatlib.chat.model

import com.google.gson.annotations.SerializedName

class RequestShareContent(
    //消息类型
    @SerializedName("msg_type")
    var msgType: Int? = 0,
    @SerializedName("content", alternate = ["share"])
    var content: HashMap<String, Any>? = null
    ) {

    companion object {
        //录音
        const val MSG_TYPE_RECORDING = 4
    }
}
