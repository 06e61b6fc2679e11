package com.lorrenia.chatlib.bean

abstract class ConversationItemModel : InboxModel(), Comparable<InboxModel> {

    abstract fun getMessageUnReadNum(): Int?

    abstract fun setMessageUnReadNum(unReadNum: Int?)

    abstract fun getMessageLastMsg(): String?

    abstract fun setMessageLastMsg(lastMsg: String?)


    abstract fun setMessageLastTime(lastTime: Long?)

    abstract fun setMessageTop(isTop: Boolean)

    override fun compareTo(other: InboxModel): Int {
        val currentTime = getMessageLastTime()
        val otherTime = other.getMessageLastTime()
        val isTop = getMessageTop()
        val otherTop = other.getMessageTop()
        // If either time is missing, pinned items still come first, and within the same group
        // an item without a time sorts after any item with one.
        if (currentTime == null || otherTime == null) {
            return when {
                isTop != otherTop -> if (isTop) -1 else 1
                currentTime == otherTime -> 0
                currentTime == null -> 1
                else -> -1
            }
        }
        // Pinned items first, then newest first
        return when {
            isTop == otherTop -> compareTime(currentTime, otherTime)
            isTop -> -1
            else -> 1
        }
    }

    /**
     * Reversed order so the later time sorts first, e.g. 200 comes before 100.
     */
    private fun compareTime(currentTime: Long, otherTime: Long): Int {
        return when {
            otherTime < currentTime -> -1
            otherTime == currentTime -> 0
            else -> 1
        }
    }
}
