package com.lorrenia.quasato.connect

import com.lorrenia.framework.base.mvp.MvpView

/**
 * Friends of one third-party account: people already in the app, then people to invite.
 */
interface UserListView : MvpView {
    fun onDataChange(data: List<Any>, isRefresh: Boolean)
    fun onFollowAllSuccess()
    fun onLoadFinish()
    fun showLoadEmpty()
    fun showNetError()
    fun showServerError()
}
