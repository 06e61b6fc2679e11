package com.lorrenia.chatlib.event

/**
 * 空会话事件
 *
 */
class EmptyChatEvent
