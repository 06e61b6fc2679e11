/*
 * Base Gson message shared by group and private messages; content is typed Any, so Gson reads it
 * as generic maps or lists.
 */
package com.lorrenia.chatlib.route

import com.google.gson.annotations.SerializedName

/**
 * 消息体
 */
open class Message2 {

    @SerializedName("uniqueId")
    private var uniqueId: String? = null

    @SerializedName("objectName")
    private var objectName: String? = null

    @SerializedName("content")
    private var content: Any? = null

    // 附加信息
    @SerializedName("extra")
    private var extra: String? = null

}
