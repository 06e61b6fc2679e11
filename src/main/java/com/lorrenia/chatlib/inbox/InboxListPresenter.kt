package com.lorrenia.chatlib.inbox

import com.lorrenia.framework.base.mvp.BasePresenter
import io.rong.imlib.model.Conversation

abstract class InboxListPresenter<V : InboxListView> : BasePresenter<V>() {
    /**
     * targetId is non-null here, unlike in deleteConversation, which accepts null.
     */
    abstract fun setConversationTop(targetId: String, type: Conversation.ConversationType, isTop: Boolean)
    abstract fun deleteConversation(targetId: String?, conversationType: Conversation.ConversationType)
    /**
     * needNotify and force flags let implementations choose whether to refresh the view or bypass
     * cached state.
     */
    abstract fun loadChatConversations(needNotify: Boolean)
    abstract fun loadFamilyInvites(force: Boolean)
    abstract fun clearUnread()
    abstract fun loadConversationsForced(needNotify: Boolean)
}
