package com.lorrenia.chatlib.event

/**
 * 创建会话成员选中事件
 *
 * @property id 被选中的成员 id
 * @property isChecked 成员是否被选中
 */
data class CreateConversationCheckedEvent(val id: String, val isChecked: Boolean)
