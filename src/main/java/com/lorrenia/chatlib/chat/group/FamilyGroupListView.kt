/*
 * Callbacks a presenter uses to push loading, empty, error or list states to the screen.
 */
package com.lorrenia.chatlib.chat.group

import com.lorrenia.framework.base.mvp.MvpView

interface FamilyGroupListView : MvpView {
    fun onNetError()
    fun onApiError(error: String?)
    fun showEmpty()
    fun showLoading()
    fun showModels(items: List<Any>)
}
