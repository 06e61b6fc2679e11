/*
 * Tightens OkHttp traffic while the app is throttled, and answers connectivity queries. At
 * construction it subscribes to its ThrottleController. When throttling starts, it enables the
 * shared DelayInterceptor and limits every registered client's dispatcher to one request at a
 * time. When throttling ends, it disables the interceptor and restores each client's recorded
 * limit. Both changes are reported as analytics events. A client joins in two steps: it is passed
 * to addControlledClient, and its builder is passed to configureHttpClient before the client is
 * built.
 */
package com.lorrenia.framework.throttle

import android.content.Context
import android.net.ConnectivityManager
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.App
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ThrottlingConfig
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.interceptor.DelayInterceptor
import com.lorrenia.framework.interceptor.HostMappingInterceptor
import com.lorrenia.framework.utils.CollectionUtils
import okhttp3.OkHttpClient

/**
 * 网络纠错
 *
 * 0. 封装了限流状态下对 [OkHttpClient] 实例的控制, 需要对 [OkHttpClient] 进行控制则使用 [addControlledClient] 注册
 * 1. 提供网络连接状态的查询
 * 2. 可以通过 [configureHttpClient] 给 [OkHttpClient.Builder] 添加错误控制的拦截器
 */
object NetworkErrorController {

    private val connectivityManager: ConnectivityManager by lazy {
        AppMethodBeat.i(63677)
        val it = App.INSTANCE.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        AppMethodBeat.o(63677)
        it
    }
    val networkMonitor: ThrottleController by lazy {
        AppMethodBeat.i(63692)
        val it = ThrottleController(App.INSTANCE)
        AppMethodBeat.o(63692)
        it
    }

    private val httpStatsHolder by lazy {
        AppMethodBeat.i(63683)
        val it = HostMappingInterceptor()
        AppMethodBeat.o(63683)
        it
    }

    private val controlInterceptor by lazy {
        AppMethodBeat.i(63686)
        val it = DelayInterceptor()
        AppMethodBeat.o(63686)
        it
    }
    private val hostIpTableHolder by lazy {
        AppMethodBeat.i(63679)
        val it = HostIpTable()
        AppMethodBeat.o(63679)
        it
    }

    // 受控的客户端及其原本的最大请求数, 结束控制时恢复
    private val controlledHttpClients = LinkedHashMap<OkHttpClient, Int>()

    init {
        AppMethodBeat.i(63736)
        // 限流开始时收紧受控客户端的并发, 结束时恢复
        networkMonitor.listeners.add(object : ThrottleController.ThrottleListener {
            override fun onThrottleStart() {
                AppMethodBeat.i(63671)
                startErrorControl()
                AppMethodBeat.o(63671)
            }

            override fun onThrottleEnd() {
                AppMethodBeat.i(63676)
                stopErrorControl()
                AppMethodBeat.o(63676)
            }

            override fun onLimitChanged(limit: Long) {
            }
        })
        AppMethodBeat.o(63736)
    }

    private fun startErrorControl() {
        AppMethodBeat.i(63729)
        // When throttling is switched off in config, a throttle start changes nothing and reports
        // nothing. stopErrorControl still runs when throttling ends.
        if (!ThrottlingConfig.isThrottlingEnabled) {
            AppMethodBeat.o(63729)
            return
        }
        controlInterceptor.enabled = true
        // Example: a client registered with 64 drops to 1 here and goes back to 64 in
        // stopErrorControl. A client registered later keeps its own limit until the next start.
        controlledHttpClients.forEach { (controlledClient, _) ->
            controlledClient.dispatcher.maxRequests = 1
        }
        AppEventLogger.getInstance()
            .reportEvent(
                StateManager.getInstance().getTopPageName(),
                "network",
                "network_error_control",
                StateManager.getInstance().getCurrentSourceName(),
                CollectionUtils.buildMap("result", "control_start")
            )
        AppMethodBeat.o(63729)
    }

    private fun stopErrorControl() {
        AppMethodBeat.i(63732)
        controlInterceptor.enabled = false
        // This restores the value passed to addControlledClient, even if startErrorControl had
        // returned early. That value should therefore equal the client's own limit.
        controlledHttpClients.forEach { (controlledHttpClient, value) ->
            controlledHttpClient.dispatcher.maxRequests = value
        }
        AppEventLogger.getInstance()
            .reportEvent(
                StateManager.getInstance().getTopPageName(),
                "network",
                "network_error_control",
                StateManager.getInstance().getCurrentSourceName(),
                CollectionUtils.buildMap("result", "control_end")
            )
        AppMethodBeat.o(63732)
    }

    /**
     * Only records the client. Its dispatcher stays as it is until the next throttle start.
     */
    fun addControlledClient(httpClient: OkHttpClient, maxRequests: Int) {
        AppMethodBeat.i(63725)
        controlledHttpClients[httpClient] = maxRequests
        AppMethodBeat.o(63725)
    }

    fun isNetworkConnected(): Boolean {
        AppMethodBeat.i(63711)
        // activeNetworkInfo is null when there is no default network, which reads as disconnected.
        val networkInfo = connectivityManager.activeNetworkInfo
        val isConnected = networkInfo != null && networkInfo.isConnected
        AppMethodBeat.o(63711)
        return isConnected
    }

    fun isWifiConnected(): Boolean {
        AppMethodBeat.i(63713)
        val networkInfo = connectivityManager.activeNetworkInfo
        // Checks only the network type, not whether that network is connected.
        val isWifi = networkInfo != null && networkInfo.type == ConnectivityManager.TYPE_WIFI
        AppMethodBeat.o(63713)
        return isWifi
    }

    fun configureHttpClient(httpClientBuilder: OkHttpClient.Builder) {
        AppMethodBeat.i(63716)
        // Every configured builder gets the same interceptor instance, so its enabled flag turns
        // delays on or off for all of them at once. The interceptor only reaches clients built
        // from this builder afterwards.
        httpClientBuilder.addInterceptor(controlInterceptor)
        AppMethodBeat.o(63716)
    }

}
