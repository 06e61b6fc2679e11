/*
 * Callbacks the chat profile presenter uses to show block, pin and mute state and user data, and
 * to open the history, report and block dialogs.
 */
package com.lorrenia.chatlib.profile

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.chatinterfacelib.bean.ChatUserBean

interface ChatUserProfileView : MvpView {
    fun updateUserBlockState(blocked: Boolean)
    fun updatePinState(isPinned: Boolean)
    fun updateUserMuteState(muted: Boolean)
    fun updateUserData(users: ChatUserBean)
    fun showChatHistoryDialog()
    fun showReportDialog(imId: String)
    fun showBlockDialog(userAlias: String)

}
