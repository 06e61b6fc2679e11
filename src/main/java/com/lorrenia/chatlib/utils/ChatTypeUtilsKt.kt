/*
 * Tells whether an IM-layer type string is "chat" or "group_invite"; null gives false.
 */
package com.lorrenia.chatlib.utils

/**
 * IM层的类型匹配
 */
fun String?.isChatOrInvite(): Boolean {
    return when (this) {
        "chat", "group_invite" -> true
        else -> false
    }
}
