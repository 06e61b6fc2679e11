/*
 * View contract for inbox lists: model updates, plus progress, content, empty and retry states.
 */
package com.lorrenia.chatlib.inbox

import com.lorrenia.framework.base.mvp.MvpView

interface InboxListView : MvpView {
    fun notifyModelChanged(model: Any)
    fun showModel(list: List<Any>)
    fun showProgress()
    fun hideProgress()
    fun showContent()
    fun showEmpty()
    fun showRetry()
}
