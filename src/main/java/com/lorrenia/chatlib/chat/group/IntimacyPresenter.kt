/*
 * Chat presenter exposing the target user, an optional intimacy value, follow state and a follow
 * action.
 */
package com.lorrenia.chatlib.chat.group

import com.lorrenia.chatlib.chat.presenter.ChatPresenter
import com.lorrenia.quasato.user.model.UserModel

abstract class IntimacyPresenter : ChatPresenter<IntimacyView>() {

    abstract fun getTargetUser(): UserModel?

    abstract fun getIntimacy(): Int?

    abstract fun isFollowed(): Boolean
    abstract fun follow(source: String)
}
