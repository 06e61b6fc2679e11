package com.lorrenia.imsdk.entity

/**
 * 会话类别; value is what parcels, the local store and the wire carry.
 */
enum class ChatCategory(val value: Int) {
    UNKNOWN(0),
    SINGLE(1),
    GROUP(2),
    CHAT_PRIVATE(3),
    CHAT_GROUP(4),
    CHAT_KTV(5),
    CHAT_ROOM(6);

    companion object {
        /**
         * An unknown value gives UNKNOWN.
         */
        @JvmStatic
        fun fromValue(value: Int): ChatCategory = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
