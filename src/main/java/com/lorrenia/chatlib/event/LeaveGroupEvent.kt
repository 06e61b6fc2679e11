package com.lorrenia.chatlib.event

/**
 * 主动退出群聊事件
 *
 * @property groupId 群ID
 */
data class LeaveGroupEvent(
    val groupId: String
)
