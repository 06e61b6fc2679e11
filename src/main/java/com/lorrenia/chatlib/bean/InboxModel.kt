/*
 * Base for inbox rows; subclasses report pin state and last message time, and they implement
 * compareTo.
 */
package com.lorrenia.chatlib.bean

/**
 * 会话列表的基类
 */
abstract class InboxModel : Comparable<InboxModel>, Cloneable {
    /**
     * 会话是否置顶
     */
    abstract fun getMessageTop(): Boolean

    /**
     * 会话最后消息时间
     */
    abstract fun getMessageLastTime(): Long?

    public override fun clone(): Any {
        // Object.clone makes a shallow field copy, and it works only because this class implements
        // Cloneable.
        return super.clone()
    }
}
