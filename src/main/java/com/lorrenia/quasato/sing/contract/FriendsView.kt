/*
 * Callbacks for a paged list: onLoadFinish says whether the load was a refresh, and
 * onLoadMoreFinish says whether more pages remain.
 */
package com.lorrenia.quasato.sing.contract

import com.lorrenia.framework.base.mvp.MvpView

interface FriendsView : MvpView {
    fun onLoadFinish(isRefresh: Boolean)
    fun onLoadMoreFinish(hasMore: Boolean)
    fun showFriendsContent(friendsList: MutableList<Any>)
    fun showError()
}
