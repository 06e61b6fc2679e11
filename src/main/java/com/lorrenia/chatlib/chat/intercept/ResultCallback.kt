/*
 * Result callback carrying an integer code and an optional message.
 */
package com.lorrenia.chatlib.chat.intercept

interface ResultCallback {
    fun onResult(code: Int, message: String?)
}
