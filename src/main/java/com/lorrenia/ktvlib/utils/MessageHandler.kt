/*
 * Contract for objects that take an android.os.Message through two methods.
 */
package com.lorrenia.ktvlib.utils

import android.os.Message

interface MessageHandler {

    fun handleMessageAsync(msg: Message)

    fun handleMessage(msg: Message)
}
