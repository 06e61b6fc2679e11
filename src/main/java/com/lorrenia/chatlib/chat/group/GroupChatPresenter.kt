/*
 * Generic base presenter for group-style chat screens. The type parameter lets a subclass bind any
 * view that extends GroupChatView.
 */
package com.lorrenia.chatlib.chat.group

import android.content.Context
import com.lorrenia.framework.base.mvp.BasePresenter

abstract class GroupChatPresenter<T: GroupChatView>: BasePresenter<T>() {
    abstract fun updateChatType(type: Int)
    abstract fun loadChatData()
    abstract fun onContextAttached(context: Context)
}
