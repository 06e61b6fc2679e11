package com.lorrenia.quasato.chatinterfacelib.position

/**
 * Posted on the RxEventBus when a chat message arrives, for views that show the unread chat count.
 */
class MessageReceivedEvent
