package com.lorrenia.chatlib.event

/**
 * 拒绝聊天请求
 *
 * @property targetId 用户ID
 * @property type 查询聊天记录的会话类型
 */

data class DeclineChatRequestEvent(
    val targetId: String,
    val type: String
)
