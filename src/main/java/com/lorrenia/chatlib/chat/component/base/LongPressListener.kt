/*
 * Reports a long-pressed message with its view and screen position.
 */
package com.lorrenia.chatlib.chat.component.base

import android.graphics.Point
import android.view.View
import com.lorrenia.chatlib.chat.model.MessageModel

interface LongPressListener {
    fun onLongPress(v: View, model: MessageModel, position: Point)
}
