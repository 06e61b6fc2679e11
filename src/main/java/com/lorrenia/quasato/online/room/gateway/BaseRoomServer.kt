/*
 * Binds one room to the shared gateway connection and drives its sync session and heartbeat.
 * startServer builds a RoomSyncSession that reports back to this object, configures it through
 * createRoomSyncConfig, and then asks GatewayManager to connect with this object as the bound
 * RoomServer. The session is exposed as callback, so the gateway client's incoming data goes to
 * it. GatewayManager reports login success, which calls onRoomReady. startSync and setSyncRoomId
 * do nothing until startServer has created the session, and reset, leaveRoom and stopServer tear
 * it down again.
 */
package com.lorrenia.quasato.online.room.gateway

import heartbeat.HeartBeat
import app.gateway.listener.DataListener
import app.gateway.listener.RequestCallback
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.EventBusHolder
import com.lorrenia.quasato.online.announcement.getGatewayTip
import com.lorrenia.quasato.online.model.EmptyMarker
import com.lorrenia.quasato.online.proto.BaseRequest
import com.lorrenia.quasato.online.proto.KTVHeartBeatRequest
import com.lorrenia.quasato.online.room.GlobalGatewayManager
import com.lorrenia.quasato.online.room.RoomSyncSession
import com.lorrenia.quasato.online.gateway.request.GatewayRequester
import com.lorrenia.quasato.online.smgateway.bean.command.SystemCommand
import com.lorrenia.quasato.onlinelib.R
import com.lorrenia.quasato.user.UserManager

abstract class BaseRoomServer(roomId: Long) : RoomSyncSession.RoomEventListener(), GatewayManager.RoomServer {

    private var gateway: RoomSyncSession? = null
    /**
     * Changing this field does not update a running session; the value only reaches the session on
     * the next startSync.
     */
    private var roomId: Long = roomId
    protected var heartbeatTask: HeartBeat? = null
    /**
     * GatewayManager writes the client's clientId here on connect or rebind, and disconnect closes
     * the client only when this still equals that clientId.
     */
    override var roomToken: String? = null

    private val TAG = BaseRoomServer::class.java.simpleName

    /**
     * A null token is sent as an empty string, and the value passed as CLIENT_VERSION goes into
     * the status field of the heartbeat request.
     */
    protected fun buildHeartbeatBytes(roomType: Int, roomToken: String?, CLIENT_VERSION: Int): ByteArray {
        val base = BaseRequest.newBuilder().apply {
            setRoomTypeValue(roomType)
        }.build()
        val heartBase = KTVHeartBeatRequest.newBuilder().apply {
            setBase(base)
            setKtvToken(roomToken.orEmpty())
            setStatusValue(CLIENT_VERSION)
        }
        return heartBase.build().toByteArray()
    }

    /**
     * Every call builds a new session and assigns it to the gateway field, so the callback getter
     * returns the newest session from then on.
     */
    private fun initRoomSync() {
        Logger.verboseTagged(TAG, "initRoomSyncManager roomId: $roomId, roomType: ${getRoomType()}")
        gateway = RoomSyncSession(getRoomType()).apply {
            setListener(this@BaseRoomServer)
        }

        createRoomSyncConfig().let {
            gateway?.setGatewayClient(it)
        }
    }

    /**
     * 离开房间时, 调用
     */
    open fun leaveRoom() {
        // reset runs while this object is still GatewayManager's bound server, so
        // GatewayManager.reset acts on the client before disconnect unbinds it.
        reset()
        GatewayManager.disconnect(this)
    }

    fun getErrorTip(code: Int): String {
        return getGatewayTip(code, ResourceUtils.getString(R.string.Y))
    }

    fun getRoomId(): Long {
        return this.roomId
    }

    fun getSessionRoomMode(): Int {
        // Returns 0 when no session exists, for example before startServer or after reset.
        return gateway?.getRoomMode() ?: 0
    }

    fun setSyncRoomId(roomId: Long) {
        // Updates only the session's room id and leaves the roomId field unchanged.
        gateway?.setRoomId(roomId)
    }

    /**
     * 重置栈服务资源
     */
    open fun reset() {
        Logger.verboseTagged(TAG, "resetGateway roomId: $roomId, roomType: ${getRoomType()}")
        // The heartbeat is stopped before the session is detached and dropped, and
        // GatewayManager.reset then reconnects the client and clears its data listener.
        stopHeartbeat()
        gateway?.let {
            it.detachListener()
        }
        gateway = null
        GatewayManager.reset(this)
    }

    fun setRoomId(roomId: Long) {
        this.roomId = roomId
    }

    open fun getHeartbeatInterval(): Int {
        // The value is passed to setIntervalOverride in startHeartbeat, and subclasses may
        // override it.
        return 20
    }

    /**
     * 启动心跳服务
     *
     * @param roomToken 服务端房间key
     */
    protected fun startHeartbeat(roomToken: String) {
        // Any previous heartbeat is reset first, so a second call replaces the old task instead of
        // running two.
        stopHeartbeat()
        Logger.verboseTagged(TAG, "startHeartbeat roomId: $roomId, roomType: ${getRoomType()}")
        val gwClient = GatewayManager.getCurrentClient()
        // The heartbeat reuses the current client's session object, and when no client is open
        // nothing starts and heartbeatTask becomes null.
        val heartBeatTask = gwClient?.session

        heartBeatTask?.apply {
            setTag(this@BaseRoomServer.javaClass.simpleName)
            setPayload(buildHeartbeatBytes(getRoomType(), roomToken, getClientVersion()))
            // This command id matches the one registered with heartbeatCallback, so heartbeat
            // errors reach onHeartbeatError.
            setCmdIdOverride(33554691)
            setIntervalOverride(getHeartbeatInterval())
            subscribers.add(heartbeatCallback)
            startBeat()
        }

        this.heartbeatTask = heartBeatTask
    }

    open fun startServer(host: String, port: Int, group: Int) {
        Logger.verboseTagged(TAG, "startServer roomId: $roomId, roomType: ${getRoomType()}")
        // The session must exist before connect, because GatewayManager reads callback while
        // connecting to set the client's data listener.
        initRoomSync()
        GatewayManager.connect(this, host, port, group)
    }

    fun startSync(roomMode: Int) {
        Logger.verboseTagged(TAG, "startSyncRoomMsg roomId: $roomId, roomType: ${getRoomType()}")
        // Does nothing when no session exists.
        gateway?.let {
            it.setRoomId(roomId)
            it.setRoomMode(roomMode)
            it.start()
        }
    }

    /**
     * 停止心跳, 并且清空心跳实例
     */
    protected fun stopHeartbeat() {
        Logger.verboseTagged(TAG, "stopHeartbeat roomId: $roomId, roomType: ${getRoomType()}")
        heartbeatTask?.reset()
        heartbeatTask = null
    }

    override val callback: DataListener?
        get() = gateway

    override fun onFailure(code: Int, data: String?) {
    }

    /**
     * After a gateway logout the heartbeat is stopped and the session is refreshed, and a new
     * heartbeat must be started explicitly.
     */
    override fun onGatewayLogout(code: Int, data: String?) {
        stopHeartbeat()
        gateway?.refresh()
    }

    override fun onReconnect() {
    }

    override fun onClosed() {

    }

    open fun stopServer() {
        Logger.verboseTagged(TAG, "stopServer roomId: $roomId, roomType: ${getRoomType()}")
        reset()
        // While the global gateway is open the connection stays up: this server is only unbound
        // and an EmptyMarker event is posted. Otherwise the client is closed through disconnect.
        if (GlobalGatewayManager.isGatewayOpen()) {
            GatewayManager.unbindGatewayCallback(this)
            EventBusHolder.getInstance().post(EmptyMarker())
        } else {
            GatewayManager.disconnect(this)
        }
    }

    /**
     * 停止网关服务
     */
    fun stopGateway() {
        gateway?.stop()
    }

    override fun onLoginSucceed() {
        Logger.verboseTagged(TAG, "onLoginSucceed roomId: $roomId, roomType: ${getRoomType()}")
        onRoomReady()
    }

    override fun onSystemMessage(systemCommand: SystemCommand) {
        super.onSystemMessage(systemCommand)
        // A type 1 system command that names the current user makes this room leave. A null
        // current user id never matches the command's uid.
        if (systemCommand.type == 1) {
            if (systemCommand.uid == UserManager.getCurrentUserId()?.toLong()) {
                leaveRoom()
            }
        }
    }

    /**
     * Data replies are ignored, and only errors are forwarded to the overridable onHeartbeatError.
     */
    private val heartbeatCallback = HeartBeat.ListenerEntry(object : RequestCallback() {
        override fun onData(bytes: ByteArray?, cmdId: Int) {
        }

        override fun onError(code: Int, data: String) {
            onHeartbeatError(code, data)
        }
    }, 33554691)

    open fun onHeartbeatError(code: Int, errorMsg: String) {
    }

    abstract protected fun onRoomReady()

    abstract fun getRoomType(): Int

    abstract fun getClientVersion(): Int

    abstract protected fun createRoomSyncConfig(): GatewayRequester
}
