package com.lorrenia.imsdk

import com.lorrenia.imsdk.callback.ConnectionListener
import com.lorrenia.imsdk.callback.ControlListener
import com.lorrenia.imsdk.callback.MissiveEventListener
import com.lorrenia.imsdk.callback.MissiveListener
import com.lorrenia.imsdk.callback.MissivesLoadListener
import com.lorrenia.imsdk.callback.SessionMissivesUpdateListener
import com.lorrenia.imsdk.entity.ChatCategory
import com.lorrenia.imsdk.entity.ControlEntity
import com.lorrenia.imsdk.entity.MessageDirectionType
import com.lorrenia.imsdk.entity.MissiveEntity
import com.lorrenia.imsdk.entity.SessionEntity
import com.lorrenia.imsdk.enummap.EnumKeyProvider
import com.lorrenia.imsdk.internal.ImSession
import com.lorrenia.imsdk.rx.scheduler.IMSchedulers
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The IM SDK's entry point: login and connection, sending, the local store of missives and
 * sessions, and the listeners that hear about them. Store calls run on the SDK's background
 * scheduler; listeners other than MissivesLoadListener are called on the main thread.
 */
object IMSDK {
    private val connectionListeners = CopyOnWriteArrayList<ConnectionListener>()
    private val missiveListeners = CopyOnWriteArrayList<MissiveListener>()
    private val loadListeners = CopyOnWriteArrayList<MissivesLoadListener>()
    private val eventListeners = CopyOnWriteArrayList<MissiveEventListener>()
    private val controlListeners = CopyOnWriteArrayList<ControlListener>()
    private val sessionListeners = CopyOnWriteArrayList<SessionMissivesUpdateListener>()

    // ---- login ----

    /**
     * Logs the user in and connects. userId is the IM user id (a number) and token the IM token.
     */
    @JvmStatic
    fun connect(userId: String?, token: String?) {
        val id = userId?.toLongOrNull() ?: return
        ImSession.login(id, token ?: "")
    }

    @JvmStatic
    fun reconnect() = ImSession.connect()

    @JvmStatic
    fun disconnect() = ImSession.disconnect()

    @JvmStatic
    fun logout() = ImSession.logout()

    @JvmStatic
    val connectionState: ConnectionState
        get() = ImSession.state

    @JvmStatic
    val isConnected: Boolean
        get() = ImSession.state == ConnectionState.CONNECTED

    @JvmStatic
    val isLoggedIn: Boolean
        get() = ImSession.isLoggedIn

    @JvmStatic
    val currentUserId: Long
        get() = ImSession.userId

    /**
     * Connects to these servers instead of the server list.
     */
    @JvmStatic
    fun setServers(uris: List<String>?) {
        ImSession.serverUris = uris
    }

    // ---- sending ----

    @JvmStatic
    fun send(missive: MissiveEntity, listener: MissiveEventListener? = null): Single<MissiveEntity> = ImSession.send(missive, listener)

    @JvmStatic
    fun sendControl(control: ControlEntity): Completable =
        Completable.fromAction { ImSession.sendControl(control) }.subscribeOn(IMSchedulers.bg())

    // ---- store: missives ----

    /**
     * Newest first: up to limit missives of the session older than the missive with id beforeId.
     */
    @JvmStatic
    fun getMissives(targetId: Long, category: ChatCategory, beforeId: Long, limit: Int): Observable<List<MissiveEntity>> =
        io { ImSession.missiveStore.list(targetId, category, if (beforeId <= 0) Long.MAX_VALUE else beforeId, limit) }

    /**
     * Newest first: the session's missives whose content is of this entity class.
     */
    @JvmStatic
    fun getMissivesByType(targetId: Long, category: ChatCategory, offset: Int, type: Class<*>): Observable<List<MissiveEntity>> =
        io { ImSession.missiveStore.listByType(targetId, category, offset, EnumKeyProvider.keyOf(type) ?: "") }

    @JvmStatic
    fun getMissive(id: Long): Observable<MissiveEntity> = io { ImSession.missiveStore.get(id) ?: throw NoSuchElementException("missive $id") }

    /**
     * Stores the missive as it is (no sending); it joins its session as the latest.
     */
    @JvmStatic
    fun saveMissive(missive: MissiveEntity): Observable<MissiveEntity> = io {
        ImSession.missiveStore.save(if (missive.clientId == 0L) ImSession.nextClientId() else missive.clientId, missive).also {
            ImSession.touchSession(it, false)
        }
    }

    @JvmStatic
    fun updateMissive(missive: MissiveEntity): Observable<MissiveEntity> = io {
        ImSession.missiveStore.save(missive.clientId, missive)
    }

    @JvmStatic
    fun clearMissives(targetId: Long, category: ChatCategory): Observable<Int> =
        io { ImSession.missiveStore.deleteMissives(targetId, category) }

    // ---- store: sessions ----

    /**
     * The stored session, or a new empty one (not stored) when there is none.
     */
    @JvmStatic
    fun getSession(targetId: Long, category: ChatCategory): Observable<SessionEntity> =
        io { ImSession.missiveStore.getSession(targetId, category) ?: SessionEntity(targetId, category, unreadCount = 0) }

    /**
     * Visible sessions (of one type, or all when type is null), pinned first then newest, each with
     * its latest missive (null when it has none).
     */
    @JvmStatic
    fun getSessions(offset: Int, limit: Int, type: Int?): Observable<Map<SessionEntity, MissiveEntity?>> = io {
        val store = ImSession.missiveStore
        val result = LinkedHashMap<SessionEntity, MissiveEntity?>()
        store.listSessions(offset, limit, type).forEach { result[it] = store.latest(it.targetId, it.category) }
        result
    }

    /**
     * Reads the session (a new one when missing), applies change and stores it; a new session
     * left with no draft, pin, mute or flags and with no missives is not stored.
     */
    @JvmStatic
    fun updateSession(targetId: Long, category: ChatCategory, change: (SessionEntity) -> Unit): Observable<SessionEntity> = sessionIo {
        val store = ImSession.missiveStore
        val stored = store.getSession(targetId, category)
        val session = stored ?: SessionEntity(targetId, category, unreadCount = 0)
        change(session)
        if (stored == null && session.draft == null && session.sticked == null && session.blocked == null
            && session.extra1 == null && store.latest(targetId, category) == null) return@sessionIo session
        store.saveSession(session)
        notifySession(session)
        session
    }

    /**
     * Sets the session flags under mask to flag.
     */
    @JvmStatic
    fun updateSessionFlags(targetId: Long, category: ChatCategory, flag: Int, mask: Int): Observable<SessionEntity> =
        updateSession(targetId, category) { it.extra1 = ((it.extra1 ?: 0) and mask.inv()) or (flag and mask) }

    @JvmStatic
    fun removeSession(targetId: Long, category: ChatCategory): Observable<Boolean> =
        io { (ImSession.missiveStore.deleteSession(targetId, category) > 0).also { if (category == ChatCategory.GROUP) ImSession.unwatchGroup(targetId) } }

    /**
     * Marks every received missive of the session read and zeroes its unread count.
     */
    @JvmStatic
    fun markSessionRead(targetId: Long, category: ChatCategory): Observable<SessionEntity> = sessionIo {
        val store = ImSession.missiveStore
        store.list(targetId, category, Long.MAX_VALUE, -1)
            .filter { it.purposed == MessageDirectionType.RECV && !it.readStatus.isRead() }
            .forEach {
                it.readStatus.setRead(true)
                store.save(it.clientId, it)
            }
        val session = store.getSession(targetId, category) ?: SessionEntity(targetId, category)
        session.unreadCount = 0
        store.getSession(targetId, category)?.let { store.saveSession(session) }
        notifySession(session)
        session
    }

    @JvmStatic
    fun getUnreadCount(targetId: Long, category: ChatCategory): Observable<Int> =
        io { ImSession.missiveStore.getSession(targetId, category)?.unreadCount ?: 0 }

    /**
     * Unread missives in visible, unmuted sessions of a type (all when null); 0 when logged out.
     */
    @JvmStatic
    fun getTotalUnread(type: Int?): Observable<Int> =
        io { if (ImSession.isLoggedIn) ImSession.missiveStore.unreadTotal(type) else 0 }

    private fun notifySession(session: SessionEntity) {
        if (sessionListeners.isEmpty()) return
        val latest = ImSession.missiveStore.latest(session.targetId, session.category) ?: return
        main { sessionListeners.forEach { it.onSessionMissivesUpdated(mapOf(session to latest)) } }
    }

    private fun <T : Any> io(block: () -> T): Observable<T> = Observable.fromCallable(block).subscribeOn(IMSchedulers.bg())

    /**
     * A session's read, change, save and notice run one at a time: of two saves of a session that
     * run at once (closing a chat saves its draft and marks it read), neither undoes the other and
     * the listeners hear the last one last.
     */
    private fun <T : Any> sessionIo(block: () -> T): Observable<T> = io { synchronized(sessionListeners) { block() } }

    private fun main(block: () -> Unit) {
        AndroidSchedulers.mainThread().scheduleDirect(block)
    }

    // ---- listeners ----

    @JvmStatic
    fun addConnectionListener(listener: ConnectionListener) = connectionListeners.addIfAbsent(listener)

    @JvmStatic
    fun removeConnectionListener(listener: ConnectionListener) = connectionListeners.remove(listener)

    @JvmStatic
    fun addMissiveListener(listener: MissiveListener) = missiveListeners.addIfAbsent(listener)

    @JvmStatic
    fun removeMissiveListener(listener: MissiveListener) = missiveListeners.remove(listener)

    @JvmStatic
    fun addMissivesLoadListener(listener: MissivesLoadListener) = loadListeners.addIfAbsent(listener)

    @JvmStatic
    fun removeMissivesLoadListener(listener: MissivesLoadListener) = loadListeners.remove(listener)

    @JvmStatic
    fun addMissiveEventListener(listener: MissiveEventListener) = eventListeners.addIfAbsent(listener)

    @JvmStatic
    fun removeMissiveEventListener(listener: MissiveEventListener) = eventListeners.remove(listener)

    @JvmStatic
    fun addControlListener(listener: ControlListener) = controlListeners.addIfAbsent(listener)

    @JvmStatic
    fun removeControlListener(listener: ControlListener) = controlListeners.remove(listener)

    @JvmStatic
    fun addSessionMissivesUpdateListener(listener: SessionMissivesUpdateListener) = sessionListeners.addIfAbsent(listener)

    @JvmStatic
    fun removeSessionMissivesUpdateListener(listener: SessionMissivesUpdateListener) = sessionListeners.remove(listener)

    // ---- dispatch (from the session) ----

    internal fun dispatchReceived(missives: List<MissiveEntity>) {
        loadListeners.forEach { it.onMissivesLoaded(missives) }
        main { missives.forEach { m -> missiveListeners.forEach { it.onMissive(m) } } }
    }

    internal fun dispatchState(state: ConnectionState) {
        main {
            connectionListeners.forEach {
                it.onStateChanged(state.value)
                when (state) {
                    ConnectionState.CONNECTED -> it.onConnected()
                    ConnectionState.DISCONNECTED, ConnectionState.FAREWELL -> it.onDisconnected()
                    else -> Unit
                }
            }
        }
    }

    internal fun dispatchRetry(count: Int) {
        main { connectionListeners.forEach { it.onRetry(count) } }
    }

    internal fun dispatchControl(control: ControlEntity) {
        main { controlListeners.forEach { it.onControl(control) } }
    }

    internal fun dispatchStatus(missive: MissiveEntity, extra: MissiveEventListener?) {
        main { (eventListeners + listOfNotNull(extra)).forEach { it.onMissiveStatus(missive, missive.sendStatus.value) } }
    }

    internal fun dispatchSent(missive: MissiveEntity, extra: MissiveEventListener?) {
        main { (eventListeners + listOfNotNull(extra)).forEach { it.onMissiveSent(missive) } }
    }

    internal fun dispatchFailed(missive: MissiveEntity, extra: MissiveEventListener?) {
        main { (eventListeners + listOfNotNull(extra)).forEach { it.onMissiveFailed(missive) } }
    }
}
