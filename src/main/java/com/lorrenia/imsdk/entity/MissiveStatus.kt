package com.lorrenia.imsdk.entity

/**
 * 消息发送状态. UPLOADED marks a media missive whose file is on the server but which is not sent
 * yet.
 */
enum class MissiveStatus(val value: Int) {
    UNKNOWN(0),
    PROCEED(1),
    SUCCEED(2),
    FAILURE(3),
    UPLOADED(4);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): MissiveStatus = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
