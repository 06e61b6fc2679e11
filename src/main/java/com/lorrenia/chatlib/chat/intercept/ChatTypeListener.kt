/*
 * Callback told the new integer chat type whenever it changes.
 */
package com.lorrenia.chatlib.chat.intercept

interface ChatTypeListener {
    fun onChatTypeChanged(type:Int)
}
