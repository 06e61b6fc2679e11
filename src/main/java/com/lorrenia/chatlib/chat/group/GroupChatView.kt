/*
 * Operations a chat presenter calls on its screen: list updates, scrolling, title, draft, unread
 * and gift counts, greetings, and closing.
 */
package com.lorrenia.chatlib.chat.group

import com.lorrenia.framework.base.mvp.MvpView

interface GroupChatView: MvpView {

    fun notifyModelChanged(model: Any?)

    fun showModels(items: List<Any>)
    fun setRefreshing(refreshing: Boolean)
    fun showDraft(draft: String)
    fun scrollToListBottom(smooth: Boolean)
    fun setTitle(title: String)
    fun showUnread(unread: Int)
    fun showSideGift(newMessageCount: Int)
    fun showSayHello(sayHello: MutableList<Any>)
    fun setSayHelloGone()
    fun setStrangerButtonType(type: Int)
    fun onNewMessage()
    fun scrollToPositionTop(target: Any?, smooth: Boolean)
    fun close()

    /**
     * This empty companion object gives a place to attach companion extension members.
     */
    companion object
}
