package com.lorrenia.chatlib.inbox

import com.lorrenia.framework.base.mvp.BasePresenter
import io.rong.imlib.model.Conversation

abstract class InboxListPresenter<V : InboxListView> : BasePresenter<V>() {
    /**
     * targetId is non-null here, unlike in deleteConversation, which accepts null.
     */
    abstract fun setConversationTop(targetId: String, type: Conversation.ConversationType, isTop: Boolean)
    abstract fun deleteConversation(targetId: String?, conversationType: Conversation.ConversationType?)
    /**
     * needNotify and force flags let implementations choose whether to refresh the view or bypass
     * cached state.
     */
    abstract fun loadChatConversations(needNotify: Boolean)
    abstract fun loadFamilyInvites(force: Boolean)
    abstract fun clearUnread()
    abstract fun loadConversationsForced(needNotify: Boolean)

    /**
     * Whether the list is on screen.
     */
    @JvmField
    protected var pageVisible = false

    /**
     * The first page, or the whole list again on refresh.
     */
    open fun loadData(refresh: Boolean) {
        if (refresh) loadConversationsForced(true) else loadChatConversations(false)
    }

    /**
     * One more page of sessions below the loaded ones.
     */
    open fun loadNextPage(force: Boolean) {
        loadChatConversations(false)
    }

    /**
     * Remembers whether the list is on screen.
     */
    open fun setPageVisible(visible: Boolean) {
        pageVisible = visible
    }

    open fun onViewDestroyed() {
        pageVisible = false
    }

    open fun pinConversation(targetId: String?, type: Conversation.ConversationType?, pin: Boolean) {
        if (targetId.isNullOrEmpty() || type == null) return
        setConversationTop(targetId, type, pin)
    }

}
