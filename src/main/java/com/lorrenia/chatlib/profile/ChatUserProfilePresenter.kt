/*
 * Presenter contract for the chat profile screen, covering block, pin and mute state, the report
 * and block dialogs, and chat history.
 */
package com.lorrenia.chatlib.profile

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class ChatUserProfilePresenter : BasePresenter<ChatUserProfileView>() {
    abstract fun updateBlockState(isBlocked: Boolean)
    abstract fun toggleBlock()
    abstract fun updatePinState(isMuted: Boolean)
    abstract fun openReportDialog()
    abstract fun toggleMute()
    abstract fun openChatHistory()
    abstract fun openBlockDialog()
    abstract fun togglePin()
}
