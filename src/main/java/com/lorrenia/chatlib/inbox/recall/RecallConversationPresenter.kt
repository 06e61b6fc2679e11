package com.lorrenia.chatlib.inbox.recall

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.ChatMessageMapper
import com.lorrenia.chatlib.SelfChatHelper
import com.lorrenia.chatlib.bean.ConversationItemModel
import com.lorrenia.chatlib.event.MissiveItem
import com.lorrenia.chatlib.inbox.InboxConversationComponent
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
import io.reactivex.functions.Consumer

/**
 * Inbox presenter that lists sessions of one type and keeps the list in step with MissiveItem
 * events from the event bus instead of direct missive callbacks.
 */
class RecallConversationPresenter : InboxPresenter() {

    /**
     * Only SINGLE-category events count. An index of 12 passes the missive to the base handler,
     * and any other index drops its conversation.
     */
    private fun handleSingleChatMissive(event: MissiveItem) {
        AppMethodBeat.i(142990)
        if (event.missiveEntity.category == ChatCategory.SINGLE) {
            if (event.index == 12) {
                // Calls super because this class overrides onMissiveReceived to do nothing.
                super.onMissiveReceived(event.missiveEntity)
            } else {
                removeConversation(event.missiveEntity)
            }
        }
        AppMethodBeat.o(142990)
    }

    private fun removeConversation(missiveEntity: MissiveEntity) {
        AppMethodBeat.i(142996)
        // If no entry matches this key, the list is left unchanged, but the view is still
        // refreshed.
        val key = ChatMessageUtils.buildConversationKey(
                ChatMessageMapper.toConversationType(missiveEntity.category),
                ChatMessageMapper.toTargetId(missiveEntity.category, missiveEntity.targetId))

        // Removing from the map first gives the model instance needed to drop it from inboxList.
        val cm: ConversationItemModel? = conversationMap.remove(key) as ConversationItemModel?
        if (cm != null) {
            inboxList.remove(cm)
        }
        updateView()
        AppMethodBeat.o(142996)
    }

    override fun queryConversations(offset: Int, pageSize: Int): Observable<Map<SessionEntity, MissiveEntity>> {
        AppMethodBeat.i(142982)
        // Sessions are requested by type, so only type 1 sessions are paged in here. Offset and
        // pageSize pass through unchanged.
        val observable = SelfChatHelper.getInstance().getSessionsWithLatestMissiveByType(offset, pageSize, 1)
        AppMethodBeat.o(142982)
        return observable
    }

    override fun registerEventListeners() {
        AppMethodBeat.i(142987)
        super.registerEventListeners()
        // Observed on the main thread because the handlers change inboxList and the view.
        addDisposable(RxEventBus.getInstance().observe(MissiveItem::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<MissiveItem> { event -> handleSingleChatMissive(event) }, ConversationErrorConsumer))
        addDisposable(RxEventBus.getInstance().observe(Counter::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Counter> { count ->
                    if (count.value == 2) {
                        view?.showEmpty()
                    }
                }))
        addDisposable(RxEventBus.getInstance().observe(MessageTarget::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<MessageTarget> { entity ->
                    if (entity.type == 4) {
                        // Clears unread counts in place, then redraws once after the loop rather
                        // than once per item.
                        for (model in inboxList) {
                            if (model is InboxConversationComponent.ConversationItem) {
                                model.unreadNum = 0
                            }
                        }
                        updateView()
                    }
                }, ConversationRefreshErrorConsumer))
        AppMethodBeat.o(142987)
    }

    /**
     * Left empty so base-class delivery adds nothing. New missives reach this list only through
     * the MissiveItem subscription.
     */
    override fun onMissiveReceived(missive: MissiveEntity) {
        AppMethodBeat.i(142999)
        AppMethodBeat.o(142999)
    }

    override fun clearUnread() {
    }

    override fun onDataLoaded() {
        AppMethodBeat.i(143000)
        super.onDataLoaded()
        // If nothing is loaded after the base handling, the empty state is shown instead of a
        // blank list.
        if (inboxList.isEmpty()) {
            view?.showEmpty()
        }
        AppMethodBeat.o(143000)
    }
}
