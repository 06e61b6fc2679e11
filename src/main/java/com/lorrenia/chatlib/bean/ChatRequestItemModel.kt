/*
 * Sets the contract for a chat request item: read-only ids and a type, plus methods that update
 * the avatar, name and read state in place.
 */
package com.lorrenia.chatlib.bean

abstract class ChatRequestItemModel {
    abstract val entityId: Long

    abstract val requestType: String

    abstract val requestTargetId: String

    abstract fun updateAvatar(avatarUrl: String?)

    abstract fun setIsRequestRead(isRead: Boolean)

    abstract fun updateName(name: String?)
}
