package com.lorrenia.chatlib.event

import io.rong.imlib.model.Conversation

/**
 * 主页消息列表的conversation变化
 *
 * @property targetId IM ID
 * @property conversationType 聊天类型
 * @property enabled 是否可以进入
 */
class ConversationTarget(
    val targetId: String?,
    val conversationType: Conversation.ConversationType?,
    val enabled: Boolean
)
