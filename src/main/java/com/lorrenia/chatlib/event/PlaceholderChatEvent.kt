package com.lorrenia.chatlib.event

/**
 * 占位图事件
 *
 */
class PlaceholderChatEvent
