/*
 * Derives a request limit as the minimum of three per-signal limits (RTT, retries counted in a
 * timed window, and network type) and tells ThrottleListeners when the limit changes. Separately,
 * a main-looper Handler counts server-error messages in a timed window and switches a throttled
 * flag, firing onThrottleStart or onThrottleEnd when ThrottlingConfig thresholds are crossed.
 * RetryInterceptor reports retries through onRetry, which refreshes the retry count and
 * re-evaluates the limit. Listeners sit in a plain LinkedList and are called on whichever thread
 * triggers the change.
 */
package com.lorrenia.framework.throttle

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.lorrenia.framework.network.kit.ThrottlingConfig
import com.lorrenia.framework.prefs.TimedLongCache
import com.lorrenia.framework.interceptor.RetryInterceptor
import com.lorrenia.framework.utils.NetworkUtils
import java.util.LinkedList
import kotlin.math.min

class ThrottleController(ctx: Context) : RetryInterceptor.RetryListener {
    private val appContext = ctx

    /**
     * Each TimedLongCache gets a window in milliseconds: 60,000 here and for retries, 20,000 for
     * probes, ThrottlingConfig.expiredTime for errors.
     */
    private val rttWindow by lazy { TimedLongCache(60 * 1000) }
    private val retryWindow by lazy { TimedLongCache(60 * 1000) }
    private val probeWindow by lazy { TimedLongCache(20 * 1000) }
    private val queueWindow by lazy { TimedLongCache(ThrottlingConfig.expiredTime) }

    /**
     * Starts at 5, so the first notifyLimitChanged fires only if the computed limit differs from
     * 5.
     */
    private var lastLimit = 5L

    private var rttMillis: Long = 0

    /**
     * Set and cleared only inside performer; it keeps start and end events from repeating.
     */
    private var throttled: Boolean = false

    val listeners by lazy { LinkedList<ThrottleListener>() }

    private val throttleMessageId = 10001

    private val recoverMessageId = 10002

    private var retryCount: Long = 0

    interface ThrottleListener {
        fun onThrottleStart()
        fun onThrottleEnd()
        fun onLimitChanged(limit: Long)
    }

    /**
     * Hysteresis: throttling starts when the window count reaches enterErrorCount and ends only
     * once it falls to outErrorCount or below. For example, with enterErrorCount 5, the fifth
     * error inside the window starts it.
     */
    @SuppressLint("HandlerLeak")
    private val performer = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                throttleMessageId -> {
                    queueWindow.put(1)
                    val config = ThrottlingConfig
                    "Throttling 500 error happened queue(expired${config.expiredTime} count=${queueWindow.sumWithinWindow()})"
                    if (queueWindow.sumWithinWindow() >= config.enterErrorCount && !throttled) {
                        throttled = true
                        for (listener in listeners) {
                            listener.onThrottleStart()
                        }
                    }
                }
                recoverMessageId -> {
                    if (queueWindow.sumWithinWindow() <= ThrottlingConfig.outErrorCount && throttled) {
                        throttled = false
                        for (listener in listeners) {
                            listener.onThrottleEnd()
                        }
                    }

                }
            }
        }
    }

    private fun notifyLimitChanged() {
        val limit = this.computeLimit()
        if (limit != this.lastLimit) {
            listeners.forEach {
                it.onLimitChanged(limit)
            }
        }
        this.lastLimit = limit
    }

    /**
     * retryCount is recomputed only here, so between retries getRetryLimit uses the count from the
     * last retry.
     */
    override fun onRetry() {
        retryWindow.put(1)
        retryCount = retryWindow.sumWithinWindow()
        notifyLimitChanged()
    }

    /**
     * Name of the current network state for event logs: "throttled" while server errors throttle
     * requests, otherwise named from the computed limit (10 good, 5 normal, 0 none, else poor).
     */
    fun getStateName(): String {
        if (throttled) {
            return "throttled"
        }
        return when (computeLimit()) {
            10L -> "good"
            5L -> "normal"
            0L -> "none"
            else -> "poor"
        }
    }

    /**
     * Example: RTT gives 10, 3 retries give 5 and 4G gives 10, so the limit is 5; NoConnection
     * forces 0.
     */
    fun computeLimit(): Long {
        return min(getRttLimit(), min(getRetryLimit(), getNetworkLimit()))
    }

    fun getRttLimit(): Long {
        "NetQ RTT=$rttMillis"
        // With fewer than 10 RTT samples, this returns the middle value 5 whatever rttMillis is.
        if (rttWindow.size() < 10) {
            return 5
        }
        return when {
            rttMillis < 400 -> {
                10
            }
            rttMillis < 800 -> {
                5
            }
            else -> {
                1
            }
        }
    }

    fun getRetryLimit(): Long {
        "NetQ Retry =$retryCount"
        // 0 retries gives 10, 1 to 19 gives 5, and 20 or more gives 1.
        return when {
            retryCount == 0L -> {
                10
            }
            retryCount < 20 -> {
                5
            }
            else -> {
                1
            }
        }
    }

    fun getNetworkLimit(): Long {
        val network = NetworkUtils.getNetworkType(appContext)
        // Exact string match; any unlisted type string falls to 1.
        val limit = when (network) {
            "2G" -> 5L
            "3G", "4G", "Wifi" -> 10L
            "NoConnection" -> 0L
            else -> 1L
        }
        return limit
    }
}
