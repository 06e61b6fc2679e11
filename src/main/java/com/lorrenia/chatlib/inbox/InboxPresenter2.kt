/*
 * Shows the inbox as a list of conversations plus extra entrance rows: a chat-request row, a
 * stranger-message row, a recall row and family-invite rows, all kept in the inherited mInboxList.
 * Except for family invites, each row is also registered in mConversationMap under a fixed string
 * key. Repository and chat-helper Observables fetch the data, callbacks merge it into those rows,
 * and every change ends in updateView. Event-bus subscriptions set up in registerEventListeners
 * feed missives, pin changes, group leaves, approvals and removal counters into the same list on
 * the main thread. Each entrance field stays null until its first data arrives, so later results
 * update the existing row object instead of adding a second one.
 */
package com.lorrenia.chatlib.inbox

import android.text.TextUtils
import com.lorrenia.chatlib.RequestMessageManager
import com.lorrenia.chatlib.SelfChatHelper
import com.lorrenia.chatlib.bean.ConversationItemModel
import com.lorrenia.chatlib.bean.invite.FamilyInviteEntrance
import com.lorrenia.chatlib.event.ApproveChatRequestEvent
import com.lorrenia.chatlib.event.ConversationTarget
import com.lorrenia.chatlib.event.LeaveGroupEvent
import com.lorrenia.chatlib.event.MissiveItem
import com.lorrenia.chatlib.inbox.recall.InboxRecallEntranceComponent
import com.lorrenia.chatlib.inbox.stranger.InboxStrangerMessageEntranceComponent
import com.lorrenia.chatlib.utils.ChatMessageUtils
import com.lorrenia.chatlib.utils.parseMessageExtra
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.imsdk.entity.ChatCategory
import com.lorrenia.imsdk.entity.MissiveEntity
import com.lorrenia.imsdk.entity.SessionEntity
import com.lorrenia.quasato.ads.AdPage
import com.lorrenia.quasato.ads.NativeAdManager
import com.lorrenia.quasato.chatinterfacelib.ChatInbox
import com.lorrenia.quasato.chatinterfacelib.UserIdCodec
import com.lorrenia.quasato.chatinterfacelib.position.DeleteConversationEvent
import com.lorrenia.quasato.chatinterfacelib.position.Counter
import com.lorrenia.quasato.RecordingKey
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.chatlib.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.rong.imlib.model.Conversation

import java.util.concurrent.Callable

class InboxPresenter2 : InboxPresenter() {

    /**
     * The stranger row currently in the list, or null when there is none; updateEntrance copies
     * new data onto this object rather than adding another row.
     */
    private var strangerEntrance: InboxStrangerMessageEntranceComponent.Item2? = null
    private var recallEntrance: InboxRecallEntranceComponent.RecallItemModel? = null
    /**
     * Created lazily by getChatInterface; read it through that method so the page is set before
     * first use.
     */
    private var chatInterface: NativeAdManager? = null

    /**
     * Clears the stored chat requests, then posts a DeleteConversationEvent for the chat-request
     * key once the clear emits true. The progress indicator is hidden both on error and on
     * completion. deleteConversation calls this for the chat-request row.
     */
    private fun resetChatRequests() {
        getView()?.showProgress()
        addDisposable(
            Observable.fromCallable(CacheClearTask)
                .compose(CacheTransformers.defaultTransformer())
                .doOnNext(ChatRequestRefreshConsumer)
                .subscribe(BooleanResultConsumer, {
                    getView()?.hideProgress()
                }, {
                    getView()?.hideProgress()
                })
        )
    }

    /**
     * The first call creates the ad manager and binds it to the chat page; later calls return that
     * same instance, which is why the !! below holds.
     */
    private fun getChatInterface(): NativeAdManager {
        if (chatInterface == null) {
            chatInterface = NativeAdManager.FACTORY.create()
            chatInterface?.setPage(AdPage.CHAT_PAGE.key)
        }
        return chatInterface!!
    }

    /**
     * If an entrance of the same kind already exists, only its last message, time and unread count
     * are copied, so the row keeps its object and list position. Otherwise the new item becomes
     * the cached entrance, is appended, and is registered under its key. Items of any other type
     * change nothing, but updateView still runs.
     */
    private fun updateEntrance(item: ConversationItemModel) {
        if (item is InboxStrangerMessageEntranceComponent.Item2) {
            strangerEntrance?.let {
                it.lastMsg = item.lastMsg
                it.lastTime = item.lastTime
                it.unReadNum = item.unReadNum
            } ?: kotlin.run {
                strangerEntrance = item
                mInboxList.add(item)
                mConversationMap["lego_index_stranger"] = item
            }

        } else if (item is InboxRecallEntranceComponent.RecallItemModel) {
            recallEntrance?.let {
                it.lastMsg = item.lastMsg
                it.lastTime = item.lastTime
                it.unReadNum = item.unReadNum
            } ?: kotlin.run {
                recallEntrance = item
                mInboxList.add(item)
                mConversationMap["lego_index_broadcaster_call"] = item
            }
        }
        updateView()
    }

    /**
     * Acts only while ChatInbox.DEFAULT.strangerEnabled is set, and clears the flag before
     * refreshing so later calls skip until it is set again. The refresh callback sets
     * requestEnabled and redraws only if the list has rows.
     */
    private fun syncChatStatus() {
        val chatInbox = ChatInbox.DEFAULT
        if (chatInbox.strangerEnabled) {
            chatInbox.strangerEnabled = false
            getChatInterface().refresh {
                chatInbox.requestEnabled = true
                if (mInboxList.isNotEmpty()) {
                    updateView()
                }
            }
        }
    }

    /**
     * Shares its callback type with fetchRecentMessages; both end in handleChatRequest, so
     * whichever response arrives last decides the row's contents.
     */
    private fun fetchPendingMessages() {
        val messageCallback = createMessageListCallback()
        InboxRepository.loadChatRequests()
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(messageCallback)
        addDisposable(messageCallback.disposable)
    }

    /**
     * Single-chat missives with index 8 or 12 only refresh the stranger and recall entrances and
     * never reach the base list. Other single-chat missives also refresh them when code is 8 or
     * 12, and are then forwarded. Non-single missives are forwarded only when bit 8 of index is
     * set: index 9 (binary 1001) passes, index 4 does not.
     */
    private fun handleMissive(item: MissiveItem) {
        if (item.missiveEntity.category == ChatCategory.SINGLE) {
            if (item.index == 8 || item.index == 12) {
                fetchStrangerAndRecallEntrances()
            } else {
                if (item.code == 8) {
                    fetchStrangerAndRecallEntrances()
                } else if (item.code == 12) {
                    fetchStrangerAndRecallEntrances()
                }
                // Calls super directly, because this class's own onMissiveReceived drops SINGLE
                // missives.
                super.onMissiveReceived(item.missiveEntity)
            }
        } else if ((item.index and 8) == 8) {
            super.onMissiveReceived(item.missiveEntity)
        }
    }

    /**
     * After a chat request is approved, deletes the stored request keyed by the current user's
     * converted id, the target and the type; an empty or null target does nothing.
     */
    private fun handleDraftEvent(targetId: String?, type: String?) {
        if (!TextUtils.isEmpty(targetId)) {
            val currentUserId = SelfChatHelper.getInstance().currentUserId
            val currentUserSmId = UserIdCodec.convertSmUserId(currentUserId)
            RequestMessageManager.getInstance()
                .deleteByKey(currentUserSmId, targetId, type)
        }
    }

    /**
     * onData copies the outer familyInviteListDays onto the nested entrance before passing it on.
     * A null payload or a null entrance still reaches handleFamilyInvite as null, which removes
     * any existing invite rows. Error and finish callbacks leave the list as it is.
     */
    private fun createFamilyInviteCallback(): ApiSubscriber<FamilyInviteBean2> {
        return object : ApiSubscriber<FamilyInviteBean2>() {
            override fun onData(data: FamilyInviteBean2?) {
                if (data != null) {
                    data.familyInvite?.familyInviteListDays = data.familyInviteListDays
                }
                handleFamilyInvite(data?.familyInvite)
            }

            override fun onFinished() {
            }

            override fun onNetworkError(err: Throwable) {
            }

            override fun onServerError(code: Int, err: String?) {
            }
        }
    }

    /**
     * Only the first entity of the response is used. An empty or null list passes null, which
     * removes the chat-request row.
     */
    private fun createMessageListCallback(): ApiSubscriber<List<RecordingKey>> {
        return object : ApiSubscriber<List<RecordingKey>>() {
            override fun onData(entities: List<RecordingKey>?) {
                val size = entities?.size ?: 0
                "syncRequestMessagesFromServer onSuccess, entities size $size"
                handleChatRequest(entities?.getOrNull(0))
            }

            override fun onFinished() {
            }

            override fun onNetworkError(err: Throwable) {
            }

            override fun onServerError(code: Int, err: String?) {
            }
        }
    }

    private fun fetchFamilyInvites() {
        val familyInviteCallback = createFamilyInviteCallback()
        // Results are handled by the callback built above, and its disposable is handed to
        // addDisposable after subscribing.
        InboxRepository.loadFamilyInvite()
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(familyInviteCallback)
        addDisposable(familyInviteCallback.disposable)
    }

    private fun fetchRecentMessages() {
        val messageCallback = createMessageListCallback()
        // Uses fetchChatRequests, while fetchPendingMessages uses loadChatRequests; both feed the
        // same row.
        InboxRepository.fetchChatRequests()
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(messageCallback)
        addDisposable(messageCallback.disposable)
    }

    /**
     * 更新聊天请求入口
     */
    private fun handleChatRequest(entity: RecordingKey?) {
        // The unread count comes from RequestMessageManager for the current user, not from the
        // entity. Missing cover text becomes an empty string, and a missing creation time becomes
        // the current time. The first non-null entity creates and registers the row; later ones
        // overwrite its three fields in place.
        if (entity != null) {
            val currentUserId = SelfChatHelper.getInstance().currentUserId
            val currentUserSmId = UserIdCodec.convertSmUserId(currentUserId)
            val unreadCount =
                RequestMessageManager.getInstance().countUnshowedByOwnerId(currentUserSmId).toInt()
            val lastMessage = entity.coverUrl ?: ""
            val lastTime = entity.createdAt ?: System.currentTimeMillis()
            if (chatRequestItem == null) {
                chatRequestItem = InboxChatRequestComponent.ChatRequestItem(
                    unreadCount,
                    lastMessage,
                    lastTime
                )
                val chatRequest = chatRequestItem
                mInboxList.add(chatRequest as ConversationItemModel)
                mConversationMap["lego_index_chat_request"] =
                    chatRequest
            } else {
                chatRequestItem?.unReadNum = unreadCount
                chatRequestItem?.lastMsg = lastMessage
                chatRequestItem?.lastTime = lastTime
            }
            updateView()
        } else if (chatRequestItem != null) {
            mInboxList.remove(chatRequestItem as ConversationItemModel)
            mConversationMap.remove("lego_index_chat_request")
            chatRequestItem = null
            updateView()
        }
    }

    /**
     * 更新亲友邀请入口
     */
    private fun handleFamilyInvite(entrance: FamilyInviteEntrance?) {
        // 删除已有的亲友邀请
        for (i in mInboxList.size - 1 downTo 0) {
            // Walks backward so removeAt never shifts an index still to be checked; with invites
            // at 2 and 5, removing 5 first leaves 2 where it was.
            if (mInboxList[i] is FamilyInviteEntrance) {
                mInboxList.removeAt(i)
            }
        }
        // The invite row is appended at the end and is not registered in mConversationMap.
        if (entrance != null) {
            mInboxList.add(entrance)
        }
        updateView()
    }

    /**
     * 查询会话列表
     */
    override fun queryConversations(
        start: Int,
        size: Int
    ): Observable<MutableMap<SessionEntity, MissiveEntity?>> = SelfChatHelper.getInstance()
        .getStrangerSessions(start, size)

    /**
     * All five subscriptions observe on the main thread, so the shared list and map are changed
     * only there.
     */
    override fun registerEventListeners() {
        super.registerEventListeners()
        // 接受聊天请求
        addDisposable(RxEventBus.getInstance().observe(ApproveChatRequestEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ event ->
                handleDraftEvent(event.targetId, event.type)
            }, ChatRequestErrorConsumer))

        addDisposable(
            RxEventBus.getInstance().observe(LeaveGroupEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ (groupId) ->
                    removeConversation(groupId, Conversation.ConversationType.GROUP)
                }, GroupEventErrorConsumer)
        )

        addDisposable(RxEventBus.getInstance().observe(ConversationTarget::class.java)
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ target ->
                val targetId = target.targetId
                // A pin change applies only when the target id and type are both present and
                // findConversationItem finds a matching row.
                if (targetId != null) {
                    val type = target.conversationType
                    if (type != null) {
                        findConversationItem(targetId, type)?.apply {
                            top = target.enabled
                            updateView()
                        }
                    }
                }
            }, ConversationEventErrorConsumer))

        addDisposable(RxEventBus.getInstance().observe(MissiveItem::class.java)
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                handleMissive(it)
            }, MissiveEventErrorConsumer))

        addDisposable(RxEventBus.getInstance().observe(Counter::class.java)
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ counter ->
                when (counter.value) {
                    1 -> {
                        // 移除陌生人消息入口
                        strangerEntrance?.let {
                            if (mInboxList.contains(it)) {
                                mInboxList.remove(it)
                                updateView()
                            }
                        }
                        strangerEntrance = null
                    }
                    2 -> {
                        // 移除召回入口
                        recallEntrance?.let {
                            if (mInboxList.contains(it)) {
                                mInboxList.remove(it)
                                updateView()
                            }
                        }
                        recallEntrance = null
                    }
                }
            }, ChatEventErrorConsumer))
    }

    override fun resetUnreadCounts() {
        // Zeroes the entrance rows' own counts before the base reset, since those rows keep their
        // own unread numbers.
        chatRequestItem?.unReadNum = 0
        strangerEntrance?.unReadNum = 0
        recallEntrance?.unReadNum = 0
        super.resetUnreadCounts()
    }

    override fun onMissiveReceived(missive: MissiveEntity) {
        // 单聊消息由 MissiveItem 事件处理
        if (missive.category != ChatCategory.SINGLE) {
            // Missives whose extra cannot be parsed are dropped. For topic_group, only groupIn ==
            // 1 passes; every other business type passes.
            val extra = missive.parseMessageExtra()
            if (extra != null) {
                // 主题群只处理已加入的
                if (extra.businessType == "topic_group") {
                    if (extra.groupIn == 1) {
                        super.onMissiveReceived(missive)
                    }
                } else {
                    super.onMissiveReceived(missive)
                }
            }
        }
    }

    override fun onDataLoaded() {
        super.onDataLoaded()
        // syncChatStatus runs only once the base load leaves at least one row.
        if (mInboxList.isNotEmpty()) {
            syncChatStatus()
        }
    }

    /**
     * 处理收件箱数据
     */
    override fun onPrepareItems(result: MutableList<Any>) {
        super.onPrepareItems(result)
        val chatInbox = ChatInbox.DEFAULT
        // The list counts as a stranger list when conversations are disabled or stranger mode is
        // on; for example, conversationEnabled=true with strangerEnabled=false gives false.
        val isStrangerList = !chatInbox.conversationEnabled || chatInbox.strangerEnabled
        // Ads are inserted after the base class has prepared the result.
        getChatInterface().insertAds(result, isStrangerList)
    }

    override fun deleteConversation(targetId: String?, type: Conversation.ConversationType?) {
        // The three entrance keys clear their backing stores (chat requests, stranger sessions,
        // sessions of type 1) instead of one conversation; any other id goes to the base class.
        if (targetId == "lego_index_chat_request") {
            resetChatRequests()
        } else if (targetId == "lego_index_stranger") {
            SelfChatHelper.getInstance().clearStrangerSessions()
        } else if (targetId == "lego_index_broadcaster_call") {
            SelfChatHelper.getInstance().clearSessionsOfType(1)
        } else {
            super.deleteConversation(targetId, type)
        }
    }

    override fun clearUnread() {
        // Releases the ad manager before the base clearing runs.
        getChatInterface().release()
        super.clearUnread()
    }

    /**
     * 拉取聊天请求和亲友邀请
     */
    fun fetchRecentMessagesAndInvites() {
        // Starts three independent requests without waiting for any of them; the two chat-request
        // fetches update the same row in whatever order they return.
        fetchPendingMessages()
        fetchRecentMessages()
        fetchFamilyInvites()
    }

    /**
     * 拉取陌生人和召回入口的最新消息
     */
    fun fetchStrangerAndRecallEntrances() {
        // The whole refresh is skipped until AppPreferences.hasShowGroupTimeTip is true.
        if (!AppPreferences.hasShowGroupTimeTip) {
            return
        }

        val chatInterface = SelfChatHelper.getInstance()

        addDisposable(
            Observable.zip(
                chatInterface.getSessionsWithLatestMissiveByType(0, 1),
                chatInterface.getUnreadCountByType(),
                StrangerEntranceZip
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A lastTime of 0 comes from an empty session map or a session with no stamps,
                    // and means no stranger entrance: the row and its key are removed.
                    if (it.lastTime != 0L) {
                        updateEntrance(it)
                    } else {
                        strangerEntrance?.let {
                            if (mInboxList.contains(it)) {
                                mInboxList.remove(it)
                                mConversationMap.remove("lego_index_stranger")
                                updateView()
                            }
                        }
                        strangerEntrance = null
                    }
                }, StrangerErrorLogConsumer)
        )

        // Same pattern for the recall entrance, passing type 1 to both queries; a lastTime of 0
        // removes the row and its key.
        addDisposable(
            Observable.zip(
                chatInterface.getSessionsWithLatestMissiveByType(
                    0,
                    1,
                    1
                ),
                chatInterface.getUnreadCountByType(1),
                RecallEntranceZip
            ).observeOn(AndroidSchedulers.mainThread()).subscribe({
                if (it.lastTime != 0L) {
                    updateEntrance(it)
                } else {
                    recallEntrance?.let {
                        if (mInboxList.contains(it)) {
                            mInboxList.remove(it)
                            mConversationMap.remove("lego_index_broadcaster_call")
                            updateView()
                        }
                    }
                    recallEntrance = null
                }
            }, RecallErrorLogConsumer)
        )

    }

    object CacheClearTask : Callable<Boolean> {
        /**
         * Clears the stored requests and returns true, so the Observable emits exactly one value
         * that drives ChatRequestRefreshConsumer.
         */
        override fun call(): Boolean {
            RequestMessageManager.getInstance().clear()
            return true
        }
    }

    object ChatRequestRefreshConsumer : Consumer<Boolean> {
        /**
         * Posts the delete event whatever the Boolean value is.
         */
        override fun accept(ret: Boolean) {
            RxEventBus.getInstance()
                .post(DeleteConversationEvent("lego_index_chat_request", null))
        }

    }

    /**
     * Does nothing with the value; the work happens in doOnNext.
     */
    object BooleanResultConsumer : Consumer<Boolean> {
        override fun accept(ret: Boolean) {
        }
    }

    object ChatRequestErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

    object GroupEventErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

    object ConversationEventErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

    object MissiveEventErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

    object ChatEventErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

    /**
     * An empty map yields zero unread, empty text and time 0, which the subscriber treats as no
     * entrance. Otherwise the first entry's title falls back from the session title to the missive
     * user's title, then to empty, and is formatted into R.string.D2. Time falls back from
     * lastStamp to serverStamp, then to 0. For example, null lastStamp with serverStamp 1700 gives
     * lastTime 1700 and unread t2.
     */
    object StrangerEntranceZip :
        BiFunction<Map<SessionEntity, MissiveEntity?>, Int, InboxStrangerMessageEntranceComponent.Item2> {
        override fun apply(
            t1: Map<SessionEntity, MissiveEntity?>,
            t2: Int,
        ): InboxStrangerMessageEntranceComponent.Item2 {
            return if (t1.isEmpty()) {
                InboxStrangerMessageEntranceComponent.Item2(
                    0,
                    "",
                    0L,
                )
            } else {
                val keyEntry = t1.entries.first()
                val sessionEntity = keyEntry.key
                val result = keyEntry.value
                val lastMsg =
                    sessionEntity.title ?: result?.user?.title ?: ""
                val content = ResourceUtils.getString(R.string.D2, lastMsg)
                InboxStrangerMessageEntranceComponent.Item2(
                    t2,
                    content,
                    sessionEntity.lastStamp ?: result?.serverStamp ?: 0L,
                )
            }
        }
    }

    /**
     * Prints the error only; the stranger row is left as it was.
     */
    object StrangerErrorLogConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Same as StrangerEntranceZip, except the text is the message preview from ChatMessageUtils
     * rather than a formatted title.
     */
    object RecallEntranceZip :
        BiFunction<Map<SessionEntity, MissiveEntity?>, Int, InboxRecallEntranceComponent.RecallItemModel> {
        override fun apply(
            t1: Map<SessionEntity, MissiveEntity?>,
            t2: Int,
        ): InboxRecallEntranceComponent.RecallItemModel {
            return if (t1.isEmpty()) {
                InboxRecallEntranceComponent.RecallItemModel(
                    0,
                    "",
                    0L
                )
            } else {
                val entry = t1.entries.first()
                val sessionEntity = entry.key
                val result = entry.value
                InboxRecallEntranceComponent.RecallItemModel(
                    t2,
                    ChatMessageUtils.getMessagePreview(result),
                    sessionEntity.lastStamp ?: result?.serverStamp ?: 0L
                )
            }
        }
    }

    /**
     * Prints the error only; the recall row is left as it was.
     */
    object RecallErrorLogConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }
}
