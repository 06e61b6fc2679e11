/*
 * Contract for an inbox that loads request and stranger messages, refreshes conversations, scrolls
 * and marks all read; its companion holds process-wide mutable flags.
 */
package com.lorrenia.quasato.chatinterfacelib

interface ChatInbox {

    companion object DEFAULT {
        var conversationEnabled = false
        var requestEnabled = false
        var strangerEnabled = false
        var adClosed = false
    }

    fun loadChatRequestMessages()
    fun loadStrangerMessages()
    fun refreshChatConversations(autoLoadAll: Boolean)
    fun scrollToTop()
    fun markAllMessageRead()
}
