/*
 * Presenter contract for the profile header: loading a user into it and following by IM id.
 */
package com.lorrenia.chatlib.profile

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.chatinterfacelib.bean.ChatUserBean

abstract class ChatUserProfileHeaderPresenter  : BasePresenter<ChatUserHeaderView>() {

    abstract fun loadUser(userBean: ChatUserBean?)

    abstract  fun follow(userImId: String)
}
