/*
 * Runs the stranger-conversation inbox on top of InboxPresenter, loading pages through
 * SelfChatHelper.queryStrangerConversations. Direct delivery through onMissiveReceived is
 * disabled. Instead, single-chat MissiveItem events from RxEventBus either pass the missive to the
 * base handler (index 8) or drop its conversation. Counter and MessageTarget events, handled on
 * the main thread, show the empty state or zero every unread count. The base listeners are
 * registered first, and each bus subscription is passed to addDisposable.
 */
package com.lorrenia.chatlib.inbox.stranger

import com.lorrenia.chatlib.ChatMessageMapper
import com.lorrenia.chatlib.SelfChatHelper
import com.lorrenia.chatlib.event.MissiveItem
import com.lorrenia.chatlib.inbox.InboxConversationComponent
import com.lorrenia.chatlib.inbox.InboxListView
import com.lorrenia.chatlib.inbox.InboxPresenter
import com.lorrenia.chatlib.utils.ChatMessageUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.imsdk.entity.ChatCategory
import com.lorrenia.imsdk.entity.MissiveEntity
import com.lorrenia.imsdk.entity.SessionEntity
import com.lorrenia.quasato.chatinterfacelib.position.Counter
import com.lorrenia.quasato.chatinterfacelib.position.MessageTarget
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class StrangerInboxPresenter : InboxPresenter() {

    /**
     * Left empty so that missives reach this list only through handleMissiveEvent, which calls the
     * base handler itself.
     */
    override fun onMissiveReceived(missive: MissiveEntity) {
    }

    private fun handleMissiveEvent(item: MissiveItem) {
        // Categories other than SINGLE are ignored, so neither an add nor a removal happens for
        // them.
        if (item.missiveEntity.category == ChatCategory.SINGLE) {
            if (item.index == 8)
                super.onMissiveReceived(item.missiveEntity)
            else
                removeConversation(item.missiveEntity)
        }
    }

    private fun removeConversation(entity: MissiveEntity) {
        // The key comes from the mapped conversation type and target id. If nothing is stored
        // under it, inboxList is left alone, but the view is still refreshed.
        val key = ChatMessageUtils.buildConversationKey(ChatMessageMapper.toConversationType(entity.category), ChatMessageMapper.toTargetId(entity.category, entity.targetId))
        conversationMap.remove(key)?.let { inboxList.remove(it) }
        updateView()
    }

    override fun onDataLoaded() {
        super.onDataLoaded()
        // Runs after the base loading so the emptiness check sees the loaded list.
        if (inboxList.isEmpty()) {
            view?.showEmpty()
        }
    }

    override fun queryConversations(offset: Int, limit: Int): Observable<Map<SessionEntity, MissiveEntity>> = SelfChatHelper.getInstance().queryStrangerConversations(offset, limit)

    override fun registerEventListeners() {
        super.registerEventListeners()

        addDisposable(RxEventBus.getInstance()
                .observe(MissiveItem::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ item -> handleMissiveEvent(item) }, StrangerInboxErrorIgnorer))

        addDisposable(RxEventBus.getInstance()
                .observe(Counter::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A value of 1 shows the empty state but leaves inboxList and conversationMap
                    // untouched.
                    if (it.value == 1) {
                        view?.showEmpty()
                    }
                }, StrangerSilentErrorIgnorer))

        addDisposable(RxEventBus.getInstance()
                .observe(MessageTarget::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.type == 3) {
                        // The safe cast skips entries that are not ConversationItem, since only
                        // those carry unreadNum. The refresh below shows the zeroed counts.
                        inboxList.forEach {
                            (it as? InboxConversationComponent.ConversationItem)?.unreadNum = 0
                        }
                        updateView()
                    }
                }, StrangerEventErrorIgnorer))
    }

    /**
     * Overridden with an empty body so the base clear-unread behaviour does not run for this
     * inbox.
     */
    override fun clearUnread() {
        // do nothing
    }
}
