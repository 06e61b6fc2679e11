package com.lorrenia.chatlib.inbox

import com.lorrenia.chatlib.ChatMessageMapper
import com.lorrenia.chatlib.SelfChatHelper
import com.lorrenia.chatlib.bean.ConversationItemModel
import com.lorrenia.chatlib.bean.InboxModel
import com.lorrenia.chatlib.cache.ChatInfoCache
import com.lorrenia.chatlib.event.ConversationInfo2
import com.lorrenia.chatlib.utils.ChatMessageUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.imsdk.IMSDK
import com.lorrenia.imsdk.callback.SessionMissivesUpdateListener
import com.lorrenia.imsdk.entity.MessageDirectionType
import com.lorrenia.imsdk.entity.MissiveEntity
import com.lorrenia.imsdk.entity.SessionEntity
import com.lorrenia.quasato.chatinterfacelib.position.DeleteConversationEvent
import com.lorrenia.quasato.chatinterfacelib.position.MissiveHolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Group

/**
 * A list of conversations: pages of sessions with their latest missive (queryConversations), kept
 * up to date with received missives and deleted or pinned sessions. Rows live in inboxList and are
 * also keyed in conversationMap by ChatMessageUtils.buildConversationKey.
 */
abstract class InboxPresenter : InboxListPresenter<InboxListView>() {

    protected val inboxList = ArrayList<Any>()
    protected val conversationMap = HashMap<String, Any>()

    protected val mInboxList: MutableList<Any>
        get() = inboxList
    protected val mConversationMap: MutableMap<String, Any>
        get() = conversationMap

    protected var chatRequestItem: InboxChatRequestComponent.ChatRequestItem? = null

    private var loadedCount = 0
    private var loading = false
    private var subscribed = false

    /**
     * One page of sessions, each with its latest missive.
     */
    abstract fun queryConversations(offset: Int, limit: Int): Observable<out Map<SessionEntity, MissiveEntity?>>

    override fun getViewClass(): Class<*> = InboxListView::class.java

    override fun attachView(view: InboxListView) {
        super.attachView(view)
        if (!subscribed) {
            subscribed = true
            registerEventListeners()
        }
    }

    override fun detachView(retain: Boolean) {
        super.detachView(retain)
        subscribed = false
    }

    /**
     * Received missives update their row; deleted sessions and send results are followed too.
     */
    protected open fun registerEventListeners() {
        IMSDK.addSessionMissivesUpdateListener(sessionListener)
        addDisposable(Disposables.fromAction { IMSDK.removeSessionMissivesUpdateListener(sessionListener) })
        addDisposable(
            RxEventBus.getInstance().observe(MissiveHolder::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ holder -> holder.missives.filterIsInstance<MissiveEntity>().forEach { onMissiveReceived(it) } }, { })
        )
        addDisposable(
            RxEventBus.getInstance().observe(DeleteConversationEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ removeConversation(it.targetImId, it.conversationType) }, { })
        )
        addDisposable(
            RxEventBus.getInstance().observe(ConversationInfo2::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onConversationsRefreshed(false) }, { })
        )
        // A group's details reached the cache (fetched, or renamed on its page): its row takes its name.
        addDisposable(
            RxEventBus.getInstance().observe(Group::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ group ->
                    findConversationItem(group.id, Conversation.ConversationType.GROUP)?.let {
                        it.conversationInfo = buildConversationInfo(ChatInfoCache.getInstance().getCachedGroup(it.targetId)?.familyId, it.targetId, it.conversationType)
                        updateView()
                    }
                }, { })
        )
    }

    /**
     * A session changed elsewhere (the open chat marks it read) gives its row its unread count
     * and latest missive.
     */
    private val sessionListener = object : SessionMissivesUpdateListener {
        override fun onSessionMissivesUpdated(sessionMissives: Map<SessionEntity, MissiveEntity>) {
            sessionMissives.forEach { (s, latest) ->
                val key = ChatMessageUtils.buildConversationKey(ChatMessageMapper.toConversationType(s.category), ChatMessageMapper.toTargetId(s.category, s.targetId))
                (conversationMap[key] as? InboxConversationComponent.ConversationItem)?.apply {
                    unreadNum = s.unreadCount
                    lastMsg = ChatMessageUtils.getMessagePreview(latest)
                    lastTime = latest.serverStamp
                }
            }
            updateView()
        }
    }

    override fun loadChatConversations(needNotify: Boolean) {
        if (loading) return
        loading = true
        if (inboxList.isEmpty()) view?.showProgress()
        addDisposable(
            queryConversations(0, PAGE_SIZE + loadedCount.coerceAtLeast(0))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ map ->
                    loading = false
                    view?.hideProgress()
                    replaceConversations(map)
                    onDataLoaded()
                }, {
                    loading = false
                    view?.hideProgress()
                    if (inboxList.isEmpty()) view?.showRetry()
                })
        )
    }

    override fun loadConversationsForced(needNotify: Boolean) {
        loading = false
        loadedCount = 0
        loadChatConversations(needNotify)
    }

    /**
     * Reloads the list, e.g. after the user came back to it.
     */
    fun onConversationsRefreshed(needNotify: Boolean) {
        loadConversationsForced(needNotify)
    }

    override fun loadFamilyInvites(force: Boolean) {
    }

    override fun clearUnread() {
        resetUnreadCounts()
    }

    /**
     * Every conversation row shows no unread count, and every session is marked read in the store.
     */
    protected open fun resetUnreadCounts() {
        inboxList.forEach { (it as? InboxConversationComponent.ConversationItem)?.unreadNum = 0 }
        SelfChatHelper.getInstance().markAllConversationsRead()
        updateView()
    }

    /**
     * The session rows are replaced by the loaded ones; other rows (entrances) stay.
     */
    private fun replaceConversations(map: Map<SessionEntity, MissiveEntity?>) {
        inboxList.removeAll { it is InboxConversationComponent.ConversationItem }
        conversationMap.entries.removeAll { it.value is InboxConversationComponent.ConversationItem }
        map.forEach { (session, missive) -> addItem(toInboxItem(session to missive)) }
        loadedCount = map.size
        updateView()
    }

    private fun addItem(item: InboxConversationComponent.ConversationItem) {
        val key = ChatMessageUtils.buildConversationKey(item.conversationType, item.targetId ?: "")
        conversationMap[key]?.let { inboxList.remove(it) }
        conversationMap[key] = item
        inboxList.add(item)
    }

    /**
     * The missive's row gets it as the latest message unless a newer one is shown (missives are
     * received side by side), and one more unread when received; a new conversation gets a row.
     */
    open fun onMissiveReceived(missive: MissiveEntity) {
        val type = ChatMessageMapper.toConversationType(missive.category)
        val targetId = ChatMessageMapper.toTargetId(missive.category, missive.targetId)
        val existing = conversationMap[ChatMessageUtils.buildConversationKey(type, targetId)] as? InboxConversationComponent.ConversationItem
        if (existing != null) {
            if (missive.serverStamp >= (existing.lastTime ?: 0L)) {
                existing.lastMsg = ChatMessageUtils.getMessagePreview(missive)
                existing.lastTime = missive.serverStamp
            }
            if (missive.purposed == MessageDirectionType.RECV && !missive.readStatus.isRead()) {
                existing.unreadNum = (existing.unreadNum ?: 0) + 1
            }
            updateView()
        } else {
            addDisposable(
                SelfChatHelper.getInstance().getSession(missive.targetId, missive.category)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ session ->
                        addItem(toInboxItem(session to missive))
                        updateView()
                    }, { })
            )
        }
    }

    fun findConversationItem(targetId: String, type: Conversation.ConversationType): InboxConversationComponent.ConversationItem? =
        conversationMap[ChatMessageUtils.buildConversationKey(type, targetId)] as? InboxConversationComponent.ConversationItem

    /**
     * Drops the row only (the session was deleted elsewhere).
     */
    fun removeConversation(targetId: String?, type: Conversation.ConversationType?) {
        val key = ChatMessageUtils.buildConversationKey(type, targetId ?: "")
        conversationMap.remove(key)?.let { inboxList.remove(it) }
        updateView()
    }

    override fun setConversationTop(targetId: String, type: Conversation.ConversationType, isTop: Boolean) {
        SelfChatHelper.getInstance().setChatTop(
            ChatMessageMapper.toTargetUserId(type, targetId),
            ChatMessageMapper.toConversationCategory(type),
            isTop
        ).subscribeQuietly()
        findConversationItem(targetId, type)?.let {
            it.top = isTop
            updateView()
        }
    }

    /**
     * Deletes the session and its row.
     */
    override fun deleteConversation(targetId: String?, type: Conversation.ConversationType?) {
        if (targetId.isNullOrEmpty() || type == null) return
        SelfChatHelper.getInstance().removeConversation(
            ChatMessageMapper.toTargetUserId(type, targetId),
            ChatMessageMapper.toConversationCategory(type)
        ).subscribeQuietly()
        removeConversation(targetId, type)
    }

    /**
     * Called with the rows about to be shown, after sorting.
     */
    protected open fun onPrepareItems(result: MutableList<Any>) {
    }

    /**
     * Called after a page of sessions was loaded and shown.
     */
    protected open fun onDataLoaded() {
    }

    /**
     * Shows the rows: pinned first, then the newest.
     */
    fun updateView() {
        val result = ArrayList<Any>(inboxList)
        result.sortWith(Comparator { a, b ->
            if (a is ConversationItemModel && b is InboxModel) a.compareTo(b) else 0
        })
        onPrepareItems(result)
        view?.let {
            if (result.isEmpty()) {
                it.showEmpty()
            } else {
                it.showContent()
                it.showModel(result)
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
