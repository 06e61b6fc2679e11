package com.lorrenia.imsdk.entity

/**
 * A chat target (user or group): its id, category, title and avatar.
 */
abstract class BaseEntity(val targetId: Long, val category: ChatCategory) {
    abstract var title: String?
    abstract var avatar: String?
}
