package com.lorrenia.imsdk.internal

import com.lorrenia.imsdk.ConnectionState
import com.lorrenia.imsdk.IMConfig
import com.lorrenia.imsdk.IMSDK
import com.lorrenia.imsdk.api.model.ContactModel
import com.lorrenia.imsdk.api.model.MentionModel
import com.lorrenia.imsdk.api.model.MentionType
import com.lorrenia.imsdk.api.model.MissiveModel
import com.lorrenia.imsdk.api.model.SessionType
import com.lorrenia.imsdk.entity.ChatCategory
import com.lorrenia.imsdk.entity.ControlEntity
import com.lorrenia.imsdk.entity.MessageDirectionType
import com.lorrenia.imsdk.entity.MissiveEntity
import com.lorrenia.imsdk.entity.MissiveStatus
import com.lorrenia.imsdk.entity.SessionEntity
import com.lorrenia.imsdk.entity.UserEntity
import com.lorrenia.imsdk.enummap.toEntity
import com.lorrenia.imsdk.rx.scheduler.IMSchedulers
import com.lorrenia.imsdk.scheduler.BackgroundThreadFactory
import com.lorrenia.imsdk.scheduler.NamedExecutor
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttMessage
import java.util.Collections
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * The signed-in user's IM session: the MQTT connection (user topic im/u/{id}, control topic
 * im/c/{id}, one topic im/g/{id} per group), sending and receiving missives, the offline sync and
 * the local store.
 */
internal object ImSession : MqttCallback {
    val tag = "imsdk-ImSession"

    @JvmStatic
    fun setDebug(debug: Boolean) {
        IMLog.debug = debug
    }

    val apiService = ImApiService(this)
    private val httpServer by lazy { HttpServerManager() }

    /**
     * Servers given directly (instead of the server list), a temporary server with its own
     * keep-alive, and extras passed with every login.
     */
    @Volatile
    var serverUris: List<String>? = null
    @Volatile
    var tmpServerUri: String? = null
    var tmpServerTimeout: Int = 60
    var extraMap: Map<String, Any?>? = null

    val config = SessionConfig()

    /**
     * Where servers come from: the cached or fetched server list, then the fetched list alone.
     */
    class SessionConfig {
        val httpGateway: Single<Pair<Int, List<String>>>
            get() = httpServer.getServerListAuto()
        val backupServers: Single<Pair<Int, List<String>>>
            get() = httpServer.getServerListOnlineOnly()
    }

    @Volatile
    var userId: Long = 0L
        private set
    private var token: String = ""
    private var store: MissiveStore? = null
    private var storeOwner: Long = 0L

    @Volatile
    var state: ConnectionState = ConnectionState.IDLE
        private set

    private var connecting: Disposable? = null
    private var retry: Disposable? = null
    private var retryCount = 0
    private val groupTopics = Collections.synchronizedSet(HashSet<Long>())
    private val sending = Collections.synchronizedSet(HashSet<Long>())
    private val receiving = Any()
    private val clientIds = AtomicLong(System.currentTimeMillis() shl 8)

    val missiveStore: MissiveStore
        get() = store ?: throw IMException(10010001, "IM is not logged in")

    val isLoggedIn: Boolean
        get() = userId != 0L && store != null

    fun nextClientId(): Long = clientIds.incrementAndGet()

    // ---- login and connection ----

    /**
     * Opens the user's store and connects. A login of the user already connected does nothing.
     */
    @Synchronized
    fun login(userId: Long, token: String) {
        if (userId == 0L) throw IMException(10010002, "no IM user id")
        if (this.userId == userId && this.token == token && (state == ConnectionState.CONNECTED || state == ConnectionState.CONNECTING)) return
        if (this.userId != userId) {
            disconnect()
            store?.close()
            store = MissiveStore(ImSdkGlobals.application, "${IMLog.database}_$userId.db")
            storeOwner = userId
            groupTopics.clear()
        }
        this.userId = userId
        this.token = token
        httpServer.setUserId(userId)
        connect()
    }

    /**
     * Closes the connection and forgets the user; the store stays on disk.
     */
    @Synchronized
    fun logout() {
        disconnect()
        store?.close()
        store = null
        userId = 0L
        token = ""
        httpServer.resetUserId()
        setState(ConnectionState.IDLE)
    }

    @Synchronized
    fun connect() {
        if (userId == 0L) return
        retry?.dispose()
        connecting?.dispose()
        setState(ConnectionState.CONNECTING)
        val clientId = "android-$userId-${ImSdkGlobals.application.packageName.hashCode().toUInt()}"
        connecting = Observable.just(Triple(clientId, userId.toString(), token))
            .flatMap(ConnectPlanMapper(this))
            .firstOrError()
            .subscribeOn(IMSchedulers.im())
            .subscribe({ onConnected(it.second) }, { onConnectFailed(it) })
    }

    @Synchronized
    fun disconnect() {
        retry?.dispose()
        connecting?.dispose()
        apiService.reset()
        if (state != ConnectionState.IDLE && state != ConnectionState.FAREWELL) setState(ConnectionState.DISCONNECTED)
    }

    private fun onConnected(uri: String) {
        IMLog.info(tag, "connected to $uri")
        retryCount = 0
        try {
            val topics = ArrayList<String>()
            topics.add("im/u/$userId")
            topics.add("im/c/$userId")
            missiveStore.listSessions(0, -1, null).filter { it.category == ChatCategory.GROUP }.forEach {
                groupTopics.add(it.targetId)
            }
            groupTopics.forEach { topics.add("im/g/$it") }
            apiService.subscribe(*topics.toTypedArray())
        } catch (e: Exception) {
            onConnectFailed(e)
            return
        }
        setState(ConnectionState.CONNECTED)
        syncOffline()
        resendPending()
    }

    private fun onConnectFailed(error: Throwable) {
        IMLog.error(tag, "connect failed", error)
        IMConfig.instance.errorHandler(error)
        apiService.reset()
        setState(ConnectionState.DISCONNECTED)
        scheduleRetry()
    }

    private fun scheduleRetry() {
        if (userId == 0L || state == ConnectionState.FAREWELL) return
        if (!IMLog.autoRetry && retryCount >= IMLog.maxRetries) return
        val delay = minOf(60L, 2L shl minOf(retryCount, 5))
        retryCount++
        IMSDK.dispatchRetry(retryCount)
        retry = Single.timer(delay, TimeUnit.SECONDS, IMSchedulers.im()).subscribe({ _ -> connect() }, { })
    }

    private fun setState(newState: ConnectionState) {
        if (state == newState) return
        state = newState
        IMSDK.dispatchState(newState)
    }

    override fun connectionLost(cause: Throwable?) {
        IMLog.warn(tag, "connection lost: $cause")
        if (state == ConnectionState.FAREWELL) return
        setState(ConnectionState.DISCONNECTED)
        scheduleRetry()
    }

    override fun deliveryComplete(token: IMqttDeliveryToken?) {
    }

    /** Arriving packets are handled one at a time, in the order the broker delivered them. */
    private val arrivals = NamedExecutor(1, 1, 10, TimeUnit.SECONDS, LinkedBlockingQueue(), BackgroundThreadFactory, name = "arrivals")
        .apply { allowCoreThreadTimeOut(true) }

    override fun messageArrived(topic: String, message: MqttMessage) {
        val payload = String(message.payload, Charsets.UTF_8)
        arrivals.execute {
            try {
                if (topic.startsWith("im/c/")) {
                    onControl(ImSdkGlobals.gson.fromJson(payload, ControlEntity::class.java))
                } else {
                    val model = ImSdkGlobals.gson.fromJson(payload, MissiveModel::class.java)
                    // a group's missive may come on the user's own topic too (a notice, or before its topic is heard)
                    val category = if (topic.startsWith("im/g/") || model.category == SessionType.Group) ChatCategory.GROUP else ChatCategory.SINGLE
                    receive(listOf(model.toEntity(userId, category)))
                }
            } catch (e: Exception) {
                IMLog.error(tag, "bad packet on $topic", e)
            }
        }
    }

    private fun onControl(control: ControlEntity) {
        if (control.code == ControlEntity.CODE_KICK_OFF) {
            apiService.reset()
            setState(ConnectionState.FAREWELL)
        }
        IMSDK.dispatchControl(control)
    }

    /**
     * Stores the missives not seen before, updates their sessions and hands the new ones on.
     */
    fun receive(missives: List<MissiveEntity>) {
        synchronized(receiving) {
            val store = store ?: return
            val fresh = missives.filter { m ->
                !store.contains(m.clientId, m.user?.senderId ?: 0L)
            }
            if (fresh.isEmpty()) return
            fresh.forEach { m ->
                store.save(m.clientId, m)
                touchSession(m, m.purposed == MessageDirectionType.RECV)
            }
            IMSDK.dispatchReceived(fresh)
        }
    }

    /**
     * The missive becomes the session's latest; a received one counts as unread. A new single
     * session takes the peer's name and avatar from the sender.
     */
    fun touchSession(missive: MissiveEntity, unread: Boolean): SessionEntity {
        val store = missiveStore
        val session = store.getSession(missive.targetId, missive.category) ?: SessionEntity(missive.targetId, missive.category).also {
            if (missive.category == ChatCategory.SINGLE && missive.purposed == MessageDirectionType.RECV) {
                it.title = missive.user?.title
                it.avatar = missive.user?.avatar
            } else if (missive.category == ChatCategory.GROUP) {
                it.title = missive.group?.title
                it.avatar = missive.group?.avatar
            }
        }
        session.visible = true
        session.lastStamp = maxOf(session.lastStamp ?: 0L, missive.serverStamp)
        if (unread && !missive.readStatus.isRead()) session.unreadCount = (session.unreadCount ?: 0) + 1
        store.saveSession(session)
        if (missive.category == ChatCategory.GROUP) watchGroup(missive.targetId)
        return session
    }

    private fun watchGroup(groupId: Long) {
        if (groupTopics.add(groupId) && apiService.isConnected) {
            try {
                apiService.subscribe("im/g/$groupId")
            } catch (e: Exception) {
                IMLog.warn(tag, "subscribe group $groupId: $e")
            }
        }
    }

    /** The group's topic is no longer heard (its session was removed, as when the user left it). */
    fun unwatchGroup(groupId: Long) {
        if (groupTopics.remove(groupId) && apiService.isConnected) {
            try {
                apiService.unsubscribe("im/g/$groupId")
            } catch (e: Exception) {
                IMLog.warn(tag, "unsubscribe group $groupId: $e")
            }
        }
    }

    // ---- sending ----

    /**
     * Stores the missive as in progress, uploads its media, publishes it and stores the result.
     * Emits the stored missive with its final status; a failed send ends in an error after the
     * failure is stored.
     */
    fun send(entity: MissiveEntity, listener: com.lorrenia.imsdk.callback.MissiveEventListener?): Single<MissiveEntity> {
        val me = userId
        val prepared = if (entity.clientId == 0L) entity.copy(clientId = nextClientId()) else entity
        val missive = if (prepared.user == null) prepared.copy(user = UserEntity(me, null, null)) else prepared
        missive.id = entity.id
        missive.purposed = MessageDirectionType.SEND
        missive.sendStatus = MissiveStatus.PROCEED
        return Single.fromCallable {
            sending.add(missive.clientId)
            missiveStore.save(missive.clientId, missive)
            touchSession(missive, false)
            IMSDK.dispatchStatus(missive, listener)
            missive
        }
            .flatMap(MediaUploadMapper(this, missive.clientId, null))
            .map { m ->
                publish(m)
                m.sendStatus = MissiveStatus.SUCCEED
                m.serverStamp = System.currentTimeMillis()
                missiveStore.save(m.clientId, m)
                IMSDK.dispatchSent(m, listener)
                m
            }
            .doOnError {
                IMLog.error(tag, "send ${missive.clientId} failed", it)
                missive.sendStatus = MissiveStatus.FAILURE
                store?.save(missive.clientId, missive)
                IMSDK.dispatchFailed(missive, listener)
            }
            .doFinally { sending.remove(missive.clientId) }
            .subscribeOn(IMSchedulers.bg())
    }

    private fun publish(missive: MissiveEntity) {
        if (!apiService.isConnected) throw IMException(10030001, "IM is not connected")
        val model = MissiveModel(
            serverId = missive.clientId,
            clientId = missive.clientId,
            targetId = missive.targetId,
            category = if (missive.category == ChatCategory.GROUP) SessionType.Group else SessionType.Single,
            sender = ContactModel(userId, missive.user?.title, missive.user?.avatar),
            type = missive.type,
            content = missive.content?.encode(),
            extra = missive.extra,
            mention = missive.mention?.let {
                MentionModel(if (it.type == 2) MentionType.ALL else if (it.type == 1) MentionType.PEOPLE else null, it.ids)
            },
            clientStamp = missive.clientStamp,
            serverStamp = System.currentTimeMillis()
        )
        val topic = if (missive.category == ChatCategory.GROUP) "im/g/${missive.targetId}" else "im/u/${missive.targetId}"
        apiService.publish(topic, ImSdkGlobals.gson.toJson(model).toByteArray(Charsets.UTF_8))
    }

    fun sendControl(control: ControlEntity) {
        val topic = "im/c/${control.targetId}"
        apiService.publish(topic, ImSdkGlobals.gson.toJson(control).toByteArray(Charsets.UTF_8))
    }

    /**
     * Missives left in progress (the app stopped while sending) are sent again.
     */
    private fun resendPending() {
        val pending = try {
            missiveStore.listByStatus(MissiveStatus.PROCEED) + missiveStore.listByStatus(MissiveStatus.UPLOADED)
        } catch (e: Exception) {
            emptyList()
        }
        pending.filter { !sending.contains(it.clientId) }.forEach { send(it, null).subscribe({ }, { }) }
    }

    // ---- offline sync ----

    private fun syncOffline() {
        httpServer.getOfflineSessions()
            .subscribe({ (sessions, _) ->
                sessions.forEach { (session, latest, callback) ->
                    val store = store ?: return@forEach
                    val saved = store.getSession(session.targetId, session.category)
                    // each missive counts itself as unread when it is received below
                    if (saved == null) store.saveSession(session.also { it.unreadCount = 0 })
                    latest?.let { receive(listOf(it)) }
                    if (callback.isNotEmpty()) {
                        httpServer.getOfflineMissives(callback, session.category)
                            .subscribe({ (items, _) -> items?.let { receive(it) } }, { IMLog.warn(tag, "offline missives: $it") })
                    }
                }
            }, { IMLog.warn(tag, "offline sessions: $it") })
    }
}
