package com.lorrenia.quasato.message.bean

data class MessageObjectBean(
        @JvmField
        var objectId: String?,
        @JvmField
        var objectName: String?,
        @JvmField
        var objectPic: String?
)
