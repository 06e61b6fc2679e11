package com.lorrenia.chatlib.profile

import com.lorrenia.framework.base.mvp.BasePresenter

/**
 * Profile screen actions. Results are reported through ChatUserProfileView callbacks.
 */
abstract class ChatUserProfilePresenter : BasePresenter<ChatUserProfileView>() {
    abstract fun updateBlockState(isBlocked: Boolean)
    abstract fun toggleBlock()
    abstract fun updateMuteState(isMuted: Boolean)
    abstract fun loadUserData()
    abstract fun onReportClick()
    abstract fun onChatHistoryClick()
    abstract fun clearChatHistory()
    abstract fun togglePin()
}
