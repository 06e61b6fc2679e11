package com.lorrenia.livelib.event

/**
 * 消息长按事件
 */
data class LiveLongClickChatEvent(val userId: Long, val userName: String)
