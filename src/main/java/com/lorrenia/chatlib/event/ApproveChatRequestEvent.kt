package com.lorrenia.chatlib.event

/**
 * 同意聊天请求
 *
 * @property targetId 用户ID
 * @property type 查询聊天记录的会话类型
 *
 */
data class ApproveChatRequestEvent(
    val targetId: String,
    val type: String
)
