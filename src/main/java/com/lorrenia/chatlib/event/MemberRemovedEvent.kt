package com.lorrenia.chatlib.event

/**
 * 踢出群成员事件
 *
 * @property groupId 群ID
 * @property memberIds 群成员IM ID列表
 */
data class MemberRemovedEvent(
    val groupId: String,
    val memberIds: List<String>
)
