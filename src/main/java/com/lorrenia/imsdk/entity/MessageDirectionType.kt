package com.lorrenia.imsdk.entity

/**
 * 消息方向: sent by the current user or received from the peer.
 */
enum class MessageDirectionType(val value: Int) {
    SEND(1),
    RECV(2);

    companion object {
        /**
         * Any value other than SEND's reads as RECV.
         */
        @JvmStatic
        fun fromValue(value: Int): MessageDirectionType = if (value == SEND.value) SEND else RECV
    }
}
