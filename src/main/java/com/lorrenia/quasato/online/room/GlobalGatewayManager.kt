/*
 * Keeps an app-wide gateway connection while no room owns one, acting as a room server with room
 * id 0 and room type 0. requestGatewayInfo fetches the gateway address, and startGatewayServer
 * connects through GatewayManager and registers activity callbacks that stop the connection after
 * ten seconds in the background. Login clears the stored token and fetches again, while logout,
 * matching system commands and repeated gateway logouts stop the connection. The flags
 * gatewayStarted and gatewayOpen, both retry counters and lastFetchTime are shared between these
 * event paths and the gateway callbacks.
 */
package com.lorrenia.quasato.online.room

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.App
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.rx.CacheManager
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.online.bean.GatewayResponseBean
import com.lorrenia.quasato.online.model.EmptyMarker
import com.lorrenia.quasato.online.network.OnlineApi
import com.lorrenia.quasato.online.gateway.callback.GatewayMessageHandler
import com.lorrenia.quasato.online.room.gateway.GatewayManager
import com.lorrenia.quasato.online.smgateway.bean.command.SystemCommand
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import app.gateway.listener.DataListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

object GlobalGatewayManager : GatewayMessageHandler(), GatewayManager.RoomServer {
    /**
     * Handler() binds to the looper of the thread that first reads handlerInstance; the lifecycle
     * callbacks read it first, so that is the main looper.
     */
    private val handlerLazy = lazy { Handler() }

    /**
     * Backing store for roomToken; nothing here reads it except that getter.
     */
    private var token: String? = null
    /**
     * True from connect or a successful gateway login until a stop or close; it gates both
     * stopGatewayServer and requestGatewayInfo.
     */
    private var gatewayStarted: Boolean = false
    private var gatewayOpen: Boolean = false
    /**
     * Counts gateway logouts before a reload is triggered; only onReconnect resets it, so once it
     * reaches 2 every later logout reloads.
     */
    private var logoutCounter: Int = 0
    /**
     * Counts reloads made after logouts; onLoginSucceed resets it.
     */
    private var reloadAttempts: Int = 0

    private var requestDisposable: CompositeDisposable? = null
    /**
     * Zero means the next request may fetch; after an answer of "closed" it holds that answer's
     * time, which throttles refetching.
     */
    private var lastFetchTime = 0L

    /**
     * Runs on first access of the object, so the listeners are registered once per process.
     */
    init {
        registerEventListeners()
    }

    @SuppressLint("CheckResult")
    private fun registerEventListeners() {
        // 房间 gateway 停止
        RxEventBus.getInstance()
            .observe(EmptyMarker::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The check runs 100 ms after the stop event on the main thread, so it sees
                // whichever room server is bound by then.
                AndroidSchedulers.mainThread().scheduleDirect({
                    // 当前没有房间绑定 gateway 时，重新绑定全局 gateway 回调
                    if (!GatewayManager.hasRoomServer()) {
                        Logger.verboseTagged("GlobalGatewayManager", "RoomServerStopEvent recive and bind gateway callback")
                        GatewayManager.rebindGatewayCallback(this@GlobalGatewayManager)
                        // Unregistering first keeps the callbacks from being added twice when they
                        // are already registered.
                        App.INSTANCE.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
                        App.INSTANCE.registerActivityLifecycleCallbacks(lifecycleCallbacks)
                    }
                }, 100, TimeUnit.MILLISECONDS)
            }

        // 用户登录
        UserManager2.observeLoginEvent().subscribe { (_) ->
            disposeRequest()
            // The old connection must be stopped before the request, since requestGatewayInfo
            // returns early while gatewayStarted is true.
            UserPrefs.gatewayToken = ""
            setGatewayOpen(false)
            stopGatewayServer()
            requestGatewayInfo()
        }

        // 退出登录
        UserManager2.observeLogoutEvent().subscribe {
            // Cancelling the in-flight fetch keeps its answer from starting a connection for the
            // user who just left.
            disposeRequest()
            UserPrefs.gatewayToken = ""
            setGatewayOpen(false)
            // The connection is taken back from a room that still holds it, so the stop below
            // closes it and the next user's login opens a connection of its own.
            GatewayManager.rebindGatewayCallback(this@GlobalGatewayManager)
            stopGatewayServer()
        }
    }

    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            // 回到前台，取消延迟停止 gateway 的任务
            handlerInstance.removeCallbacksAndMessages(null)
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
            // 10 秒后应用仍在后台则停止 gateway
            handlerInstance.postDelayed({
                if (DeviceInfoUtils.isAppInBackground(App.INSTANCE)) {
                    Logger.verboseTagged("GlobalGatewayManager", "foreground monitor stop gateway server")
                    stopGatewayServer()
                }
            }, 10 * 1000L)
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }

    private fun startGatewayServer(info: GatewayResponseBean.GatewayInfo, heartInterval: Int?) {
        // An existing client, such as one a room opened, is left in place and no callbacks are
        // registered.
        if (GatewayManager.getCurrentClient() != null) {
            Logger.verboseTagged("GlobalGatewayManager", "startGatewayServer: GatewayServer.getGatewayClient not null, pass")
            return
        }
        // Expects "host:port"; for "gw:9000" the host is gw and the port is 9000. A value without
        // a colon returns silently, a non-numeric port makes toInt throw, and a null group makes
        // the !! throw.
        val addressInfo = info.addr?.split(":")
        if (addressInfo == null || addressInfo.size < 2) {
            return
        }
        if (AppConfig.isDebug()) {
            Logger.verboseTagged("GlobalGatewayManager", "startGatewayServer, before connect, group: ${info.group}, host: ${addressInfo[0]}, port: ${addressInfo[1]}")
        }
        // 连接 gateway
        GatewayManager.connect(this@GlobalGatewayManager, addressInfo[0], addressInfo[1].toInt(), info.group!!, heartInterval)
        gatewayStarted = true;
        App.INSTANCE.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    /**
     * Only acts while started, so repeated calls do nothing.
     */
    private fun stopGatewayServer() {
        if (gatewayStarted) {
            Logger.verboseTagged("GlobalGatewayManager", "stopGatewayServer disconnect")
            gatewayStarted = false
            GatewayManager.disconnect(this@GlobalGatewayManager)
            App.INSTANCE.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        }
    }

    /**
     * The container is created lazily, because disposeRequest sets it to null after disposing.
     */
    private fun trackRequest(disposable: Disposable) {
        if (requestDisposable == null) {
            requestDisposable = CompositeDisposable()
        }
        requestDisposable?.add(disposable)
    }

    private fun disposeRequest() {
        if (requestDisposable?.isDisposed == false) {
            requestDisposable?.dispose()
            requestDisposable = null
        }
    }

    /**
     * Type 1 stops the connection only when its uid equals the current user's id (a null user id
     * never matches); type 2 stops it unconditionally.
     */
    override fun onSystem(systemCommand: SystemCommand) {
        super.onSystem(systemCommand)
        if (systemCommand.type == 1) {
            // 同一账号在另一台设备登录，断开连接
            systemCommand.uid.let {
                if (UserManager2.getCurrentUserId()?.toLong() == it) {
                    Logger.warningTagged("GlobalGatewayManager", "onSystemCommand DUPLICATE_LOGIN")
                    stopGatewayServer()
                    return
                }
            }
        }
        if (systemCommand.type == 2) {
            stopGatewayServer()
        }
    }

    /**
     * Gateway failures are ignored here; recovery goes through onGatewayLogout.
     */
    override fun onFailure(code: Int, msg: String?) {}

    override fun getRoomId(): Long {
        return 0L
    }

    override var roomToken: String?
        get() = token
        set(value) {
            token = value
        }

    override fun shouldSkipRoomCheck(): Boolean {
        return true;
    }

    override fun getRoomType(): Int {
        return 0;
    }

    fun isGatewayOpen(): Boolean {
        return gatewayOpen;
    }

    fun requestGatewayInfo() {
        // Nothing is fetched while a connection is started or any client exists, or for anonymous
        // users.
        if (gatewayStarted || GatewayManager.getCurrentClient() != null || UserManager2.isAnonymous) {
            return;
        }

        // 如果在10分钟内频繁打开/前后台切换，就不要频繁拉gateway
        val sinceLastFetch = System.currentTimeMillis() - lastFetchTime
        // Fetches when lastFetchTime is 0, when the interval is negative or zero, or after 10
        // minutes. Example: a closed answer at T followed by a call at T + 5 min gives 300000,
        // which is skipped.
        if (1 > sinceLastFetch || sinceLastFetch >= 10 * 60 * 1000) {
            // Drops the entry stored under the same key that cacheFirst uses below before each
            // fetch.
            CacheManager.getInstance().remove("gateway_info")
            val apiSubscriber = object : ApiSubscriber<GatewayResponseBean>() {
                override fun onNetworkError(tr: Throwable) {
                }

                override fun onServerError(code: Int, msg: String?) {

                }

                override fun onData(response: GatewayResponseBean?) {
                    // Error codes and empty data change nothing, so lastFetchTime stays as it was
                    // and the next call may fetch again.
                    if (response != null && response.dm_error == 0) {
                        val data = response.data
                        if (data != null) {
                            setGatewayOpen(data.isOpen)
                            if (data.isOpen && data.gatewayInfo != null) {
                                // An open answer clears the throttle, so a later request after a
                                // disconnect is not delayed.
                                lastFetchTime = 0L;
                                startGatewayServer(data.gatewayInfo!!, data.heartInterval)
                            } else {
                                // A closed answer starts the 10-minute throttle and stops any
                                // running connection.
                                lastFetchTime = System.currentTimeMillis()
                                stopGatewayServer()
                            }
                        }
                    }
                }

                override fun onFinished() {
                }
            }

            OnlineApi.api.getGatewayInfo().compose(CacheTransformers.defaultTransformer()).compose(CacheTransformers.cacheFirst("gateway_info", GatewayResponseBean::class.java)).subscribe(apiSubscriber)
            // The subscription is tracked so login and logout can cancel it through
            // disposeRequest.
            apiSubscriber.disposable.let {
                trackRequest(it)
            }
        }



    }

    private val handlerInstance: Handler
        get() {
            return handlerLazy.value
        }

    fun setGatewayOpen(isGatewayOpen: Boolean) {
        gatewayOpen = isGatewayOpen
    }

    override fun onGatewayLogout(code: Int, msg: String?) {
        // The first two logouts are only counted. From the third on, each one stops the connection
        // and counts a reload; attempts 1 to 9 refetch, and from the tenth only a log line is
        // written until onLoginSucceed resets the count. A refetch is still subject to the
        // 10-minute throttle in requestGatewayInfo.
        if (logoutCounter >= 2) {
            Logger.verboseTagged("GlobalGatewayManager", "global gateway logout to reload gateway info")
            stopGatewayServer()
            reloadAttempts++
            if (reloadAttempts < 10) {
                requestGatewayInfo()
            } else {
                Logger.verboseTagged("GlobalGatewayManager", "global gateway logout too many times")
            }
        } else {
            logoutCounter++
        }
    }

    override fun onLoginSucceed() {
        // gateway 重连数重新计数
        reloadAttempts = 0;
        gatewayStarted = true;
    }

    override fun onReconnect() {
        logoutCounter = 0;
        gatewayStarted = true;
    }

    /**
     * Clearing the flag lets a later requestGatewayInfo fetch and connect again.
     */
    override fun onClosed() {
        gatewayStarted = false;
        App.INSTANCE.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    /**
     * This object handles its own gateway data.
     */
    override val callback: DataListener
        get() = this
}
