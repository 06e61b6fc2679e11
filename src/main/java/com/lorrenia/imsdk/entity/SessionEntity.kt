package com.lorrenia.imsdk.entity

/**
 * 会话: one conversation with a user or a group, as kept in the local store. Two sessions are
 * equal when target and category are, so a session can key a map while its other fields change.
 */
class SessionEntity(
    val targetId: Long,
    val category: ChatCategory,
    var title: String? = null,
    var avatar: String? = null,
    var draft: String? = null,
    var lastStamp: Long? = null,
    var sticked: Boolean? = null,
    var blocked: Boolean? = null,
    /**
     * Session flags (muted, silent group …), changed through masks.
     */
    var extra1: Int? = null,
    /**
     * 0 for the inbox, 1 for the stranger box.
     */
    var type: Int = 0,
    var visible: Boolean = true,
    var unreadCount: Int? = null
) {
    val unread: Int?
        get() = unreadCount

    val id: Long
        get() = targetId

    val timestamp: Long
        get() = lastStamp ?: 0L

    override fun equals(other: Any?): Boolean =
        other is SessionEntity && other.targetId == targetId && other.category == category

    override fun hashCode(): Int = targetId.hashCode() * 31 + category.hashCode()

    override fun toString(): String =
        "SessionEntity(targetId=$targetId, category=$category, title=$title, unread=$unreadCount, type=$type)"
}
