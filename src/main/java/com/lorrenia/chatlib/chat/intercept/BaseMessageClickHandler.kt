/*
 * Long-press handler that hands the pressed message to onMessage unless the conversation is
 * private.
 */
package com.lorrenia.chatlib.chat.intercept

import android.graphics.Point
import android.view.View
import com.lorrenia.chatlib.chat.component.base.LongPressListener
import com.lorrenia.chatlib.chat.component.base.MessageCallback
import com.lorrenia.chatlib.chat.model.MessageModel
import io.rong.imlib.model.Conversation

/**
 *  长按事件的拦截器
 */
abstract class BaseMessageClickHandler: LongPressListener, MessageCallback {

    override fun onLongPress(view: View, model: MessageModel, fingerDownPoint: Point) {
        // Private chats return early, so onMessage only sees messages from non-private
        // conversations. The view and fingerDownPoint arguments go unused.
        if (model.conversationType == Conversation.ConversationType.PRIVATE) {
            return
        }
        onMessage(model)
    }

}
