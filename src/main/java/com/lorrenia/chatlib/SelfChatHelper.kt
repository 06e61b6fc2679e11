package com.lorrenia.chatlib

import android.app.Application
import com.lorrenia.chatlib.bean.sender.BaseMessageSender
import com.lorrenia.chatlib.bean.sender.SharePostMessageSender
import com.lorrenia.chatlib.bean.sender.ShareRecordingMessageSender
import com.lorrenia.chatlib.cache.ChatInfoCache
import com.lorrenia.chatlib.entity.ChatActivityEntity
import com.lorrenia.chatlib.entity.ChatGiftEntity
import com.lorrenia.chatlib.entity.ControlMessageEntity
import com.lorrenia.chatlib.entity.RelationshipMessageEntity
import com.lorrenia.chatlib.entity.SayHelloEntity
import com.lorrenia.chatlib.entity.SharePostEntity
import com.lorrenia.chatlib.entity.ShareRecordingEntity
import com.lorrenia.chatlib.event.MissiveItem
import com.lorrenia.chatlib.event.MissiveRequest
import com.lorrenia.chatlib.network.ChatApiHolder
import com.lorrenia.chatlib.upload.MediaUploader
import com.lorrenia.chatlib.utils.IMErrorReporter
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.imsdk.ConnectionState
import com.lorrenia.imsdk.IMConfig
import com.lorrenia.imsdk.IMSDK
import com.lorrenia.imsdk.callback.ConnectionListener
import com.lorrenia.imsdk.callback.MissiveEventListener
import com.lorrenia.imsdk.callback.MissivesLoadListener
import com.lorrenia.imsdk.entity.ChatCategory
import com.lorrenia.imsdk.entity.MessageDirectionType
import com.lorrenia.imsdk.entity.MissiveEntity
import com.lorrenia.imsdk.entity.MissiveStatus
import com.lorrenia.imsdk.entity.SessionEntity
import com.lorrenia.imsdk.enummap.ContentEntityFactory
import com.lorrenia.quasato.chatinterfacelib.UserIdCodec
import com.lorrenia.quasato.chatinterfacelib.bean.ChatRecordingBean
import com.lorrenia.quasato.chatinterfacelib.bean.ChatShareBean
import com.lorrenia.quasato.chatinterfacelib.position.MessageTarget
import com.lorrenia.quasato.chatinterfacelib.position.MissiveHolder
import com.lorrenia.quasato.chatinterfacelib.position.Position
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.rong.imlib.model.Conversation

/**
 * The chat module's side of the IM SDK: it configures and logs in the SDK for the signed-in user,
 * sends the messages the chat screens build, and reads and changes the local sessions. Received
 * missives go out on the RxEventBus as a MissiveHolder, and the connection state as a sticky
 * Position (1 connected, 152 connecting, 2 disconnected, 3 signed in elsewhere).
 */
class SelfChatHelper {

    private val loadListeners = ArrayList<MissivesLoadListener>()

    @Volatile
    private var configured = false

    /**
     * The signed-in user's id (the app's user id), empty when signed out.
     */
    val currentUserId: String
        get() = UserManager2.getCurrentUserId() ?: ""

    /**
     * The signed-in user's IM id, or null when signed out. Chat requests are stored under it.
     */
    val currentUserToken: String?
        get() = currentUserId.takeIf { it.isNotEmpty() }?.let { UserIdCodec.convertSmUserId(it) }

    /**
     * True once the IM SDK is logged in for the current user.
     */
    val isImReady: Boolean
        get() = IMSDK.isLoggedIn

    val isConnected: Boolean
        get() = IMSDK.isConnected

    val connectionState: ConnectionState
        get() = IMSDK.connectionState

    /**
     * Unread missives of the inbox (all types).
     */
    val unreadCountTotal: Observable<Int>
        get() = IMSDK.getTotalUnread(null).onErrorReturnItem(0)

    // ---- set-up ----

    /**
     * Configures the SDK once: the HTTP gateway, the uploader, the error handler and the chat
     * module's own content types.
     */
    @Synchronized
    fun configureClient() {
        if (configured) return
        configured = true
        IMConfig()
            .setHttpGateway(OfflineApiProvider())
            .setUploader(MediaUploader())
            .setErrorHandler(IMErrorReporter)
            .enableDebug(AppConfig.isDebug())
            .setOptions(false, autoRetries = true)
            .apply()
        ContentEntityFactory.register(
            ChatGiftEntity::class.java,
            ChatActivityEntity::class.java,
            ControlMessageEntity::class.java,
            RelationshipMessageEntity::class.java,
            SayHelloEntity::class.java,
            SharePostEntity::class.java,
            ShareRecordingEntity::class.java
        )
        IMSDK.addMissivesLoadListener(receiver)
        IMSDK.addConnectionListener(connection)
        RxEventBus.getInstance().postSticky(Position(153))
    }

    /**
     * Logs the SDK in for the signed-in user: the IM token is refreshed from the server, then the
     * SDK connects (see ReadStatusHandler). Without a signed-in user nothing happens.
     */
    fun init(application: Application) {
        configureClient()
        val userId = currentUserId
        if (userId.isEmpty()) return
        ChatInfoCache.getInstance().setSelfId(UserIdCodec.convertSmUserId(userId))
        ChatApiHolder.getApi().refreshToken(userId)
            .subscribeOn(Schedulers.io())
            .map { bean ->
                bean.imUserId?.let { UserPrefs.setImLogin(it, bean.token ?: "") }
                true
            }
            .onErrorReturnItem(false)
            .subscribe(ReadStatusHandler(userId), ErrorStackLogger)
    }

    fun reconnect() {
        if (IMSDK.isLoggedIn) IMSDK.reconnect() else init(com.lorrenia.framework.App.INSTANCE)
    }

    /**
     * Signs the SDK out (on logout).
     */
    fun shutdown() {
        IMSDK.logout()
    }

    // ---- listeners ----

    fun addMissivesLoadListener(listener: MissivesLoadListener) {
        synchronized(loadListeners) { if (!loadListeners.contains(listener)) loadListeners.add(listener) }
    }

    fun removeMissivesLoadListener(listener: MissivesLoadListener) {
        synchronized(loadListeners) { loadListeners.remove(listener) }
    }

    private val receiver = object : MissivesLoadListener {
        override fun onMissivesLoaded(missives: List<MissiveEntity>?) {
            val list = missives ?: return
            val listeners = synchronized(loadListeners) { ArrayList(loadListeners) }
            listeners.forEach { it.onMissivesLoaded(list) }
            RxEventBus.getInstance().post(MissiveHolder(list))
            // the inbox takes a single chat's missive with its session's flags (InboxPresenter2.handleMissive);
            // one of the stranger box (8) refreshes the box's entrance instead of making a row
            list.filter { it.category == ChatCategory.SINGLE }.forEach { m ->
                fileStranger(m).flatMap { IMSDK.getSession(m.targetId, m.category) }
                    .subscribe({ RxEventBus.getInstance().post(MissiveItem(it.extra1, if (it.type == TYPE_STRANGER) 8 else it.extra1 ?: 0, m)) }, ErrorStackLogger)
            }
        }
    }

    /**
     * With the relationship switch on, a received chat in the inbox that holds nothing of the
     * user's and whose sender the user does not follow goes to the stranger box, as the offline
     * list files it.
     */
    private fun fileStranger(missive: MissiveEntity): Observable<Boolean> {
        if (missive.purposed != MessageDirectionType.RECV || !AppPreferences.hasShowGroupTimeTip) return Observable.just(false)
        return IMSDK.getSession(missive.targetId, missive.category).flatMap { session ->
            if (session.type != TYPE_INBOX) Observable.just(false)
            else IMSDK.getMissives(missive.targetId, missive.category, 0, -1).flatMap { missives ->
                if (missives.any { it.purposed == MessageDirectionType.SEND }) Observable.just(false)
                else ChatInfoCache.getInstance().fetchUser(missive.targetId.toString()).flatMap { user ->
                    if (user.isFollow) Observable.just(false)
                    else IMSDK.updateSession(missive.targetId, missive.category) { it.type = TYPE_STRANGER }.map { true }
                }
            }
        }.onErrorReturnItem(false)
    }

    private val connection = object : ConnectionListener {
        override fun onMessageReceived(message: String) {
        }

        override fun onRetry(tryCount: Int) {
        }

        override fun onStateChanged(state: Int) {
            val position = when (state) {
                ConnectionState.CONNECTED.value -> Position(1)
                ConnectionState.CONNECTING.value -> Position(152)
                ConnectionState.FAREWELL.value -> Position(3, 0)
                ConnectionState.DISCONNECTED.value -> Position(2, 0)
                else -> Position(153)
            }
            RxEventBus.getInstance().postSticky(position)
        }

        override fun onConnected() {
        }

        override fun onError(errorCode: Int) {
        }

        override fun onDisconnected() {
        }
    }

    // ---- sending ----

    /**
     * Sends what the sender built. The result is posted as a MissiveRequest (code 0 sent, 1
     * failed), and the conversation list hears of it through a ConversationInfo2 event.
     */
    fun sendMessage(sender: BaseMessageSender) {
        val missive = sender.createMissive() ?: return
        send(missive)
    }

    private fun send(missive: MissiveEntity) {
        val listener = object : MissiveEventListener {
            override fun onMissiveStatus(missive: MissiveEntity, state: Int) {
                RxEventBus.getInstance().post(MissiveRequest(missive, 0))
            }

            override fun onMissiveSent(missive: MissiveEntity) {
                RxEventBus.getInstance().post(MissiveRequest(missive, 0))
            }

            override fun onMissiveFailed(missive: MissiveEntity) {
            }
        }
        IMSDK.send(missive, listener)
            .toObservable()
            .doOnComplete(SendMessageRunnable(missive.category, missive.targetId))
            .doOnError(SendFailureHandler(missive.category, missive.targetId))
            .subscribe({ }, MissiveRetryHandler(missive))
    }

    /**
     * Sends the missive again (a failed one, or one whose chat type changed).
     */
    fun resendMissive(missive: MissiveEntity) {
        missive.sendStatus = MissiveStatus.PROCEED
        send(missive)
    }

    /**
     * The chat type changed: every failed missive is sent again.
     */
    fun resendMissive(type: Int) {
        if (!IMSDK.isLoggedIn) return
        IMSDK.getSessions(0, -1, null)
            .flatMapIterable { it.keys }
            .flatMap { IMSDK.getMissives(it.targetId, it.category, Long.MAX_VALUE, -1) }
            .subscribe({ list -> list.filter { it.sendStatus == MissiveStatus.FAILURE }.forEach { resendMissive(it) } }, ErrorStackLogger)
    }

    fun sendRecordingToUser(bean: ChatRecordingBean, targetUserId: String) =
        sendMessage(ShareRecordingMessageSender(UserIdCodec.convertSmUserId(targetUserId), Conversation.ConversationType.PRIVATE, bean))

    fun sendRecordingToGroup(bean: ChatRecordingBean, targetGroupId: String) =
        sendMessage(ShareRecordingMessageSender(targetGroupId, Conversation.ConversationType.GROUP, bean))

    fun sendShareToUser(bean: ChatShareBean, targetUserId: String) =
        sendMessage(SharePostMessageSender(UserIdCodec.convertSmUserId(targetUserId), Conversation.ConversationType.PRIVATE, bean))

    fun sendShareToPerson(bean: ChatShareBean, targetUserId: String) =
        sendMessage(SharePostMessageSender(UserIdCodec.convertSmUserId(targetUserId), Conversation.ConversationType.PRIVATE, bean))

    fun sendShareToGroup(bean: ChatShareBean, targetGroupId: String) =
        sendMessage(SharePostMessageSender(targetGroupId, Conversation.ConversationType.GROUP, bean))

    fun sendShareToGroupId(bean: ChatShareBean, targetGroupId: String) =
        sendMessage(SharePostMessageSender(targetGroupId, Conversation.ConversationType.GROUP, bean))

    // ---- missives ----

    /**
     * Newest first: up to size missives older than the one with id beforeId (Long.MAX_VALUE for
     * the newest).
     */
    fun getMissives(targetId: Long, category: ChatCategory, beforeId: Long, size: Int): Observable<List<MissiveEntity>> =
        IMSDK.getMissives(targetId, category, beforeId, size)

    /**
     * Like getMissives; a fromId of 0 or less starts at the newest.
     */
    fun loadMissives(targetId: Long, category: ChatCategory, fromId: Long, size: Int): Observable<List<MissiveEntity>> =
        IMSDK.getMissives(targetId, category, if (fromId <= 0) Long.MAX_VALUE else fromId, size)

    fun getMissivesByType(targetId: Long, category: ChatCategory, offset: Int, type: Class<*>): Observable<List<MissiveEntity>> =
        IMSDK.getMissivesByType(targetId, category, offset, type)

    /**
     * Stores the missive as given (a local missive such as a gift notice).
     */
    fun updateMissive(missive: MissiveEntity): Observable<MissiveEntity> =
        if (missive.id != null) IMSDK.updateMissive(missive) else IMSDK.saveMissive(missive)

    fun markMissiveRead(missive: MissiveEntity) {
        if (missive.purposed != MessageDirectionType.RECV || missive.readStatus.isRead()) return
        missive.readStatus.setRead(true)
        IMSDK.updateMissive(missive).subscribeQuietly()
    }

    /**
     * A voice missive was played: it is marked listened.
     */
    fun checkSessionStatus(missiveId: Long): Observable<MissiveEntity> =
        IMSDK.getMissive(missiveId).flatMap {
            it.readStatus.setListened(true)
            it.readStatus.setRead(true)
            IMSDK.updateMissive(it)
        }

    /**
     * Deletes the session's missives and tells the chat screens.
     */
    fun clearHistory(targetId: Long, category: ChatCategory): Observable<Int> =
        IMSDK.clearMissives(targetId, category).doOnComplete(ConversationTypeEventRunnable(targetId, category))

    fun clearMessages(targetId: Long, category: ChatCategory): Observable<Int> = clearHistory(targetId, category)

    // ---- sessions ----

    fun getSession(targetId: Long?, category: ChatCategory): Observable<SessionEntity> =
        IMSDK.getSession(targetId ?: 0L, category).doOnError(SessionLogConsumer)

    fun getUnreadCount(targetId: Long, category: ChatCategory): Observable<Int> = IMSDK.getUnreadCount(targetId, category)

    /**
     * Unread missives in sessions of a type (strangers by default).
     */
    fun getUnreadCountByType(type: Int = TYPE_STRANGER): Observable<Int> = IMSDK.getTotalUnread(type).onErrorReturnItem(0)

    fun markConversationRead(targetId: Long, category: ChatCategory) {
        IMSDK.markSessionRead(targetId, category).subscribeQuietly()
    }

    fun markAllConversationsRead() {
        IMSDK.getSessions(0, -1, null).flatMapIterable { it.keys }
            .flatMap { IMSDK.markSessionRead(it.targetId, it.category) }.subscribeQuietly()
    }

    /**
     * Inbox sessions with their latest missive.
     */
    fun getSessionsWithLatestMissive(offset: Int, limit: Int): Observable<Map<SessionEntity, MissiveEntity?>> =
        IMSDK.getSessions(offset, limit, TYPE_INBOX)

    /**
     * Sessions of a type (strangers by default) that have a missive, with their latest one.
     */
    fun getSessionsWithLatestMissiveByType(offset: Int, limit: Int, type: Int = TYPE_STRANGER): Observable<Map<SessionEntity, MissiveEntity>> =
        IMSDK.getSessions(offset, limit, type).map { withMissive(it) }

    fun queryStrangerConversations(offset: Int, limit: Int): Observable<Map<SessionEntity, MissiveEntity>> =
        getSessionsWithLatestMissiveByType(offset, limit, TYPE_STRANGER)

    fun getStrangerSessions(offset: Int, limit: Int): Observable<MutableMap<SessionEntity, MissiveEntity?>> =
        IMSDK.getSessions(offset, limit, TYPE_INBOX).map { LinkedHashMap(it) }

    private fun withMissive(map: Map<SessionEntity, MissiveEntity?>): Map<SessionEntity, MissiveEntity> {
        val result = LinkedHashMap<SessionEntity, MissiveEntity>()
        map.forEach { (session, missive) -> if (missive != null) result[session] = missive }
        return result
    }

    /**
     * Deletes the session (its missives stay); the inbox hears of it through a
     * DeleteConversationEvent.
     */
    fun removeConversation(targetId: Long, category: ChatCategory): Observable<Boolean> =
        IMSDK.removeSession(targetId, category).doOnNext(ConversationUpdateHandler(category, targetId))

    fun updateConversationInfo(targetId: Long, category: ChatCategory, title: String?, avatar: String?) {
        IMSDK.updateSession(targetId, category) {
            if (!title.isNullOrEmpty()) it.title = title
            if (!avatar.isNullOrEmpty()) it.avatar = avatar
        }.subscribeQuietly()
    }

    fun getDraft(targetId: Long, category: ChatCategory): Observable<String> =
        IMSDK.getSession(targetId, category).map { it.draft ?: "" }

    fun saveDraft(targetId: Long, category: ChatCategory, text: String?): Observable<SessionEntity> =
        IMSDK.updateSession(targetId, category) { it.draft = text?.takeIf { t -> t.isNotEmpty() } }

    /**
     * Mutes or unmutes the session; emits the new state.
     */
    fun setSessionMuted(targetId: Long, category: ChatCategory, muted: Boolean): Observable<Boolean> =
        IMSDK.updateSession(targetId, category) { it.blocked = muted }.map { it.blocked == true }

    fun updateSilentGroup(targetId: Long, category: ChatCategory, silent: Boolean): Observable<Boolean> =
        setSessionMuted(targetId, category, silent)

    /**
     * Pins or unpins the session; emits the new state.
     */
    fun setSessionPinned(targetId: Long, category: ChatCategory, pinned: Boolean): Observable<Boolean> =
        IMSDK.updateSession(targetId, category) { it.sticked = pinned }
            .map { it.sticked == true }
            .doOnComplete(ConversationPostRunnable(category, targetId, pinned))

    fun updateSessionSticked(targetId: Long, category: ChatCategory, sticked: Boolean): Observable<Boolean> =
        setSessionPinned(targetId, category, sticked)

    fun setChatTop(targetId: Long, category: ChatCategory, top: Boolean): Observable<Boolean> =
        setSessionPinned(targetId, category, top)

    /**
     * Session flags under mask become flag; the change is posted as a MissiveItem.
     */
    fun updateSessionFlags(missive: MissiveEntity, flag: Int, mask: Int) {
        IMSDK.getSession(missive.targetId, missive.category).subscribe(SessionMerger(missive, flag, mask), ErrorStackLogger)
    }

    /**
     * Shows or hides every session of a type in the inbox.
     */
    fun updateConversationVisibility(type: Int) {
        forSessionsOfType(type) { it.visible = !it.visible }
            .doOnComplete(FlagEventRunnable(type))
            .subscribe({ }, ErrorStackLogger)
    }

    fun clearUnreadCountStranger(type: Int) {
        forSessionsOfType(type) { it.unreadCount = 0 }
            .doOnComplete(FlagEventRunnable(type))
            .subscribe({ }, ErrorStackLogger)
    }

    /**
     * Deletes the stranger sessions and their missives.
     */
    fun clearStrangers() {
        clearSessionsOfType(TYPE_STRANGER)
    }

    fun clearStrangerSessions() {
        clearSessionsOfType(TYPE_STRANGER)
    }

    fun clearSessionsOfType(type: Int) {
        IMSDK.getSessions(0, -1, type)
            .flatMapIterable { it.keys }
            .flatMap { session ->
                IMSDK.clearMissives(session.targetId, session.category).flatMap { IMSDK.removeSession(session.targetId, session.category) }
            }
            .doOnComplete(ToggleEventRunnable(type))
            .subscribe({ }, ErrorStackLogger)
    }

    /**
     * Mutes every stranger session.
     */
    fun blockStrangers() {
        forSessionsOfType(TYPE_STRANGER) { it.blocked = true }
            .doOnComplete { RxEventBus.getInstance().post(MessageTarget(3)) }
            .subscribe({ }, ErrorStackLogger)
    }

    private fun forSessionsOfType(type: Int, change: (SessionEntity) -> Unit): Observable<SessionEntity> =
        IMSDK.getSessions(0, -1, type)
            .flatMapIterable { it.keys }
            .flatMap { IMSDK.updateSession(it.targetId, it.category, change) }

    /**
     * A received missive notifies unless its session is muted or it is the current user's own.
     */
    fun shouldNotify(missive: MissiveEntity, session: SessionEntity): Boolean =
        missive.purposed == MessageDirectionType.RECV && session.blocked != true && session.visible

    companion object {
        const val TYPE_INBOX = 0
        const val TYPE_RECALL = 1
        const val TYPE_STRANGER = 2

        private val holder: SelfChatHelper by lazy(SelfChatHelperFactory)

        @JvmStatic
        fun getInstance(): SelfChatHelper = holder

        @get:JvmName("instance")
        val instance: SelfChatHelper
            get() = holder
    }
}
