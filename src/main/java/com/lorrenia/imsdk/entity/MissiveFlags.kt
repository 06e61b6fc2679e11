package com.lorrenia.imsdk.entity

/**
 * Bit flags of one missive, stored as a single int.
 */
class MissiveFlags(var value: Int) {

    fun isRead(): Boolean = has(READ)

    fun setRead(read: Boolean) = set(READ, read)

    fun isListened(): Boolean = has(LISTENED)

    fun setListened(listened: Boolean) = set(LISTENED, listened)

    /**
     * The session's unread count grows when such a missive is received.
     */
    var incrementOnReceive: Boolean
        get() = has(INCREMENT_ON_RECEIVE)
        set(value) = set(INCREMENT_ON_RECEIVE, value)

    /**
     * The session's latest missive is replaced by this one.
     */
    var informParent: Boolean
        get() = has(INFORM_PARENT)
        set(value) = set(INFORM_PARENT, value)

    private fun has(bit: Int) = value and bit != 0

    private fun set(bit: Int, on: Boolean) {
        value = if (on) value or bit else value and bit.inv()
    }

    override fun equals(other: Any?): Boolean = other is MissiveFlags && other.value == value

    override fun hashCode(): Int = value

    override fun toString(): String = "MissiveFlags($value)"

    companion object {
        const val READ = 1
        const val LISTENED = 2
        const val INCREMENT_ON_RECEIVE = 4
        const val INFORM_PARENT = 8
    }
}
