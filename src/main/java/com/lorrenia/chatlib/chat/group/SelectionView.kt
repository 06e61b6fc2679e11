/*
 * Screen callbacks for message selection mode: list display and refresh, scrolling, title, toasts
 * and closing.
 */
package com.lorrenia.chatlib.chat.group

import com.lorrenia.framework.base.mvp.MvpView

interface SelectionView : MvpView {
    fun setRefreshing(refreshing: Boolean)
    fun setTitle(title: String?)
    fun showModels(items: List<Any>)
    fun scrollToListBottom(smooth: Boolean)
    fun refreshList()
    fun notifyModelChanged(model: Any?)
    fun setStrangerButtonType(type: Int)
    fun showToast(msg: String?)
    fun close()
    fun checkIfNeedScrollToBottom()
}
