package com.lorrenia.chatlib.chat.component.base

import android.view.View
import com.lorrenia.chatlib.chat.model.MessageModel

interface ClickInterceptor {
    /**
     * extraData defaults to null.
     */
    fun onClickIntercept(v: View, model: MessageModel, runAction: () -> Unit, extraData: Any? = null): Boolean
}
