package com.lorrenia.quasato.chat.post.collab

/**
 * 合唱条目
 */
interface CollabItem {
    /**
     * 标题
     */
    fun getTitle(): String

    /**
     * 副标题
     */
    fun getSubtitle(): String
}
