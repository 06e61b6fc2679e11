package com.lorrenia.quasato.chatinterfacelib.position

/**
 * Posted on the RxEventBus when chat messages are marked read, for views that show the unread chat
 * count.
 */
class MessageReadEvent
