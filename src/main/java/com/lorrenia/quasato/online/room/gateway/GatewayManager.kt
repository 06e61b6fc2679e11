/*
 * Keeps at most one gateway client and at most one bound RoomServer, and forwards the client's
 * login and logout events to that server. The init block configures the Gateway library once and
 * sends its log output to FileLog. connect either reuses the existing client when the requested
 * group matches and the client is connected and logged in, or closes that client and opens a new
 * one. When reusing, it calls onClosed on the old server and reports login success at once.
 * Ownership rests on shared state: currentGroup, currentClient and currentRoomServer. A server's
 * roomToken is set to the client's clientId, and disconnect compares the two before closing the
 * client.
 */
package com.lorrenia.quasato.online.room.gateway

import android.text.TextUtils
import app.filelog.FileLog
import app.gateway.Gateway
import app.gateway.GatewayClient
import app.gateway.GatewayConfig
import app.gateway.ClientConfig
import app.gateway.listener.DataListener
import app.gateway.listener.GatewayListener
import app.gateway.log.Logger as GatewayLogger
import com.tencent.bugly.crashreport.CrashReport
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.ddns.DdnsManager
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.DeviceUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.gateway.exception.GatewayCommonException
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.UserPrefs

object GatewayManager : GatewayListener {

    /**
     * Callbacks on the bound server are called only while it is currentRoomServer.
     */
    interface RoomServer {

        /**
         * connect and rebindGatewayCallback set this to the clientId of the client the server was
         * bound to.
         */
        var roomToken: String?

        val callback: DataListener?

        fun onReconnect()
        fun onGatewayLogout(code: Int, data: String?)
        fun onFailure(code: Int, data: String?)
        fun onClosed()
        fun onLoginSucceed()
    }

    /**
     * Runs once, on the first access to this object, before any client is opened.
     */
    init {
        GatewayConfig.Builder().apply {
            setTag(DeviceInfoUtils.getChannel())
            setToken(AppConfig.getAppName())
            setSecure(AppConfig.isDebug())
            setUrl(DeviceUtils.getGatewayUrl())
            setSessionBase(getGatewayAppId())
        }.build().let {
            Gateway.initialize(it)
        }
        Gateway.setLogger(object : GatewayLogger() {
            override fun write(format: String?, vararg args: Any) {
                FileLog.info("SMGateway", format, *args)
            }
        })
    }

    private fun getGatewayAppId(): Int {
        // The app version code is offset by a fixed amount; version code 57 gives 200000057.
        return DeviceInfoUtils.getAppVersionCode() + 200000000
    }

    /**
     * -1 means no client group is held; disconnect sets it back to -1 when it closes the client.
     */
    private var currentGroup: Int = -1

    private var currentClient: GatewayClient? = null
    private var currentRoomServer: RoomServer? = null

    private fun notifyLoginSucceed() {
        currentRoomServer?.onLoginSucceed()
    }

    /**
     * A null or 0 timeout falls back to 10. The other arguments are replaced by fixed values when
     * the test server preference is on.
     */
    fun connect(server: RoomServer, host: String, port: Int, group: Int, timeout: Int? = 0) {
        try {
            (if (AppPreferences.isTestServerEnabled()) {
                Triple("203.0.113.10", 20000, 200)
            } else {
                // The host goes through DdnsManager.replaceDomain before use, while port and group
                // pass through unchanged.
                Triple(DdnsManager.replaceDomain(host), port, group)
            }).let {
                val (host, port, group) = it
                if (AppConfig.isDebug()) {
                    Logger.warningTagged("GatewayServer", "CONNECT TO, group: $group, host: $host, port: $port.")
                }
                val isSocketConnected = currentClient?.isConnected == true
                val loginSuccess = currentClient?.isLoggedIn == true
                // A same-group client that is not both connected and logged in is reported to
                // CrashReport, and the code then takes the new-connection branch below.
                if (currentGroup == group && currentClient != null && !(isSocketConnected && loginSuccess)) {
                    CrashReport.postCatchedException(GatewayCommonException("connect sc=$isSocketConnected;ls=$loginSuccess"))
                }
                if (currentGroup == group && currentClient != null && isSocketConnected && loginSuccess) {
                    if (AppPreferences.isDebugLogEnabled()) {
                        ToastUtils.showLong("不需要断开连接, group: $group")
                    }
                    Logger.verboseTagged("GatewayServer", "connect -- 不需要断开连接, group: $group, tag:${currentClient?.clientId}")
                    // The previously bound server is told it is closed before the new server
                    // replaces it on the same client.
                    currentRoomServer?.onClosed()
                    server.roomToken = currentClient?.clientId
                    currentRoomServer = server
                    currentClient?.setDataListener(server.callback)
                    // Login success is reported at once, because the reused client is already
                    // logged in.
                    notifyLoginSucceed()
                } else {
                    if (AppPreferences.isDebugLogEnabled()) {
                        ToastUtils.showLong("新的连接, group: $group, host: $host, port: $port")
                    }
                    Logger.verboseTagged("GatewayServer", "connect -- 新的连接, group: $group, host: $host, port: $port")
                    currentClient?.let {
                        Gateway.closeClient(it)
                        Logger.verboseTagged("GatewayServer", "connect -- close pre client")
                    }
                    currentGroup = group
                    // The server is bound before the client is opened, so listener callbacks
                    // during login reach it.
                    currentRoomServer = server
                    // Example: timeout null or 0 gives 10, and timeout 15 gives 15.
                    val realTimeout = (if (timeout != null && timeout != 0) timeout else 10)
                    ClientConfig.Builder().let {
                        it.setAppId(host)
                        it.setVersion(port)
                        it.setTimeout(UserManager.getCurrentUserId()?.toLong() ?: 0L)
                        it.setToken(UserPrefs.oauthToken)
                        it.setDeviceId(UserPrefs.oauthSecret)
                        // This block returns the newly opened client, which the next block stores.
                        Gateway.open(it.build())
                    }.let {
                        currentClient = it
                        currentClient?.apply {
                            setListener(this@GatewayManager)
                            setDataListener(server.callback)
                            setTimeout(realTimeout)
                            login()
                        }
                    }
                    // The clientId is read right after login() is called.
                    server.roomToken = currentClient?.clientId
                }
            }

        } catch (e: Exception) {
            if (AppConfig.isDebug()) {
                e.printStackTrace()
            }
            CrashReport.postCatchedException(GatewayCommonException("connect", e))
        }
    }

    fun disconnect(server: RoomServer) {
        Logger.verboseTagged("GatewayServer", "disconnect start")
        currentClient?.let {
            // The client is closed only by the server whose roomToken matches its clientId.
            if (TextUtils.equals(server.roomToken, it.clientId)) {
                Logger.verboseTagged("GatewayServer", "disconnect handle close")
                Gateway.closeClient(it)
                currentClient = null
                currentGroup = -1
            }
        }
        // The server is unbound even when its token did not match and the client stayed open.
        if (currentRoomServer == server) {
            Logger.verboseTagged("GatewayServer", "disconnect set roomServer be null")
            currentRoomServer = null
        }
        Logger.verboseTagged("GatewayServer", "disconnect end")
    }

    override fun onLoginFailed(code: Int, data: String?) {
        // A failed login clears the stored OAuth token before the bound server is told.
        UserPrefs.oauthToken = ""
        currentRoomServer?.onFailure(code, data)
    }

    override fun onLogout(code: Int, data: String?) {
        currentRoomServer?.onGatewayLogout(code, data)
    }

    override fun onLoginStart() {
        // Each login attempt reloads the stored token and secret, so a token saved by
        // onLoginSucceed is used on the next login.
        currentClient?.setToken(UserPrefs.oauthToken)
        currentClient?.setDeviceId(UserPrefs.oauthSecret)
        currentRoomServer?.onReconnect()
    }

    override fun onLoginSucceed(token: String) {
        UserPrefs.oauthToken = token
        notifyLoginSucceed()
    }

    /**
     * Binds the server to the current client without checking its state, and reports login success
     * even when no client exists.
     */
    fun rebindGatewayCallback(server: RoomServer) {
        Logger.verboseTagged("GatewayServer", "rebindGatewayCallback start client tag:${currentClient?.clientId}")
        server.roomToken = currentClient?.clientId
        currentRoomServer = server
        currentClient?.setDataListener(server.callback)
        notifyLoginSucceed()
    }

    fun reset(server: RoomServer) {
        Logger.verboseTagged("GatewayServer", "reset start")
        // Only the bound server can reset the client. Reset reconnects the client and clears its
        // data listener, but the server stays bound.
        if (currentClient != null && currentRoomServer == server) {
            Logger.verboseTagged("GatewayServer", "reset handle")
            currentClient?.disconnect()
            currentClient?.connect()
            currentClient?.setDataListener(null)
        }
    }

    /**
     * Releases the binding but leaves the client open and connected.
     */
    fun unbindGatewayCallback(server: RoomServer) {
        Logger.verboseTagged("GatewayServer", "unbindGatewayCallback start")
        if (currentRoomServer == server) {
            Logger.verboseTagged("GatewayServer", "unbindGatewayCallback set roomServer be null")
            currentRoomServer = null
        }
    }

    fun getCurrentClient(): GatewayClient? {
        return currentClient
    }

    fun hasRoomServer(): Boolean {
        return currentRoomServer != null
    }
}
