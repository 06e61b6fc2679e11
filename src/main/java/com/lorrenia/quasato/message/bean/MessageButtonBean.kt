package com.lorrenia.quasato.message.bean

import com.google.gson.annotations.SerializedName

// 消息跳转的按钮
data class MessageButtonBean(
        @SerializedName("t")
        val type: Int,

        @SerializedName("value")
        val value: String?
)
