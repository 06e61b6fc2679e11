package com.lorrenia.chatlib.chat.component.base

import android.view.View
import com.lorrenia.chatlib.chat.model.MessageModel

interface ClickInterceptor {
    /**
     * extraData defaults to null.
     */
    fun onClickIntercept(v: View, model: MessageModel, runAction: () -> Unit, extraData: Any? = null): Boolean

    /**
     * The form the message cells call; a click whose holder has no bound model is not intercepted.
     */
    fun interceptClick(v: View, model: MessageModel?, runAction: () -> Unit): Boolean =
        model != null && onClickIntercept(v, model, runAction)
}
