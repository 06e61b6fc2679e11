package com.lorrenia.chatlib.event

/**
 * 空事件
 *
 */
class NoOpChatEvent
