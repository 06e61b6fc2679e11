package com.lorrenia.quasato.message.bean

data class MessageUserBean(
        @JvmField
        var userId: String?,
        @JvmField
        var userName: String?
)
