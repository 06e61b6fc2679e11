/*
 * Selection callbacks: a limit check for selecting or deselecting, then the chosen message.
 */
package com.lorrenia.chatlib.chat.intercept

import com.lorrenia.chatlib.chat.model.SelectMessageModel

/**
 * des: 选择回调结果
 */
interface MessageSelectionListener {
    fun checkSelectLimit(select: Boolean): Boolean

    fun onMessageSelected(messageModel: SelectMessageModel?)
}
