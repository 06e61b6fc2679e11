package com.lorrenia.quasato.online.smgateway.bean.commonmsg

import com.google.gson.annotations.SerializedName

/**
 * 自定义房间消息: a subtype and its JSON payload, sent as the content of a type-9 common message
 * and read back from RoomMessageCommand.tinyContent.
 */
class CommonMessage(
    @JvmField
    @SerializedName("subtype")
    var subtype: Int = 0,
    @JvmField
    @SerializedName("sub_object")
    var subObject: String? = null
)
