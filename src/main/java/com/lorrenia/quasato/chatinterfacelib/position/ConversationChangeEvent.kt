package com.lorrenia.quasato.chatinterfacelib.position

/**
 * Posted on the RxEventBus when a chat conversation changes; [type] says how (the party room
 * reloads its unread chat count on type 1).
 */
class ConversationChangeEvent(@JvmField val type: Int)
