/*
 * Callbacks the invite presenters drive: toggling progress, reporting an ignored invite, and
 * opening the chat with its message.
 */
package com.lorrenia.chatlib.invite

import com.lorrenia.chatlib.inbox.InboxTextMessage
import com.lorrenia.framework.base.mvp.MvpView

interface FamilyInviteView : MvpView {
    fun onIgnore()

    fun startChat(message: InboxTextMessage?)

    fun showProgress()

    fun dismissProgress()
}
