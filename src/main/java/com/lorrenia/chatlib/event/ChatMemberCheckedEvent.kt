package com.lorrenia.chatlib.event

/**
 * 会话成员选中事件
 *
 * @property id 会话成员 id
 * @property isChecked 成员是否被选中
 */
data class ChatMemberCheckedEvent(val id: String, val isChecked: Boolean)
