/*
 * Callbacks a member list screen implements so its presenter can report initial and paged loading,
 * keyword search, errors, empty state and member results.
 */
package com.lorrenia.chatlib.chat.presenter

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.user.component.UserIntroWithFollowComponent.UserIntroModel

interface MemberListView : MvpView {
    fun loadStart(isInitLoading: Boolean)
    fun loadComplete(hasMore: Boolean)
    fun loadError(message: String, show: Boolean)
    fun loadSearchStart()
    fun loadSearchComplete()
    fun loadSearchError(message: String)
    fun showMembers(result: List<UserIntroModel>, isFirst: Boolean)
    fun showSearchMembers(newList: List<UserIntroModel>)
    fun showEmpty(message: String)
    fun showContent()
}
