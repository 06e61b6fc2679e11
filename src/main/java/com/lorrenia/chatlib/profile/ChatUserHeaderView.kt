/*
 * Callbacks a presenter uses to fill the profile header and set its follow button.
 */
package com.lorrenia.chatlib.profile

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.chatinterfacelib.bean.ChatUserBean

interface ChatUserHeaderView : MvpView {
    fun bindUser(userBean: ChatUserBean)

    fun setFollowing(isFollowing: Boolean)
}
