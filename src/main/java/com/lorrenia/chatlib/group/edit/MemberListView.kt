/*
 * Callbacks that a member-list presenter drives. isFirstPage separates the initial load from later
 * pages, and showMembers and loadError receive the full list gathered so far.
 */
package com.lorrenia.chatlib.group.edit

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.user.component.UserIntroWithFollowComponent

interface MemberListView : MvpView {

    fun loadComplete(isFirstPage: Boolean)
    fun loadStart(isFirstPage: Boolean)
    fun showContent()
    fun showEmpty()
    fun loadError(list: List<UserIntroWithFollowComponent.UserIntroModel>, message: String, isFirstPage: Boolean)
    fun showMembers(members: List<UserIntroWithFollowComponent.UserIntroModel>, hasMore: Boolean)

}
