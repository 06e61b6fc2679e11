/*
 * Tracks cover URLs that are being loaded, each with the time it started. It posts an active or
 * idle event on RxEventBus when that set grows past one entry or shrinks back. markLoading adds a
 * URL and switches to the active state once more than one URL is pending. remove drops a URL,
 * prunes entries older than the timeout once waiting itself has run past it, and lets notifyIdle
 * return to idle when at most one remains. A single shared instance is reached through the
 * companion's instance property.
 */
package com.lorrenia.quasato.preload

import com.lorrenia.framework.utils.rx.RxEventBus
import java.util.concurrent.ConcurrentHashMap

class CoverPreloadManager {

    /**
     * 正在加载中的url及其开始加载的时间
     */
    private val loadingCovers = ConcurrentHashMap<String, Long>()

    /**
     * state moves between these two values so each event is posted once per transition rather than
     * on every call.
     */
    private val idleState = 1
    private val activeState = 2
    private var state = idleState

    // 开始等待的时间，超时后清理过期的url
    private var activeSince = -1L
    private var timeoutMillis = 15000

    // 清理过去的url
    private fun removeExpired() {
        try {
            val currentTimeMillis = System.currentTimeMillis()
            // Loops over a snapshot array of the keys while removing entries from the map.
            loadingCovers.keys.toTypedArray().forEach { url ->
                // 如果超时
                val update = loadingCovers[url] ?: 0L
                // 超过15秒
                if (currentTimeMillis - update > timeoutMillis) {
                    loadingCovers.remove(url)
                }
            }
        } catch (e: Exception) {
        }
    }

    fun contains(url: String): Boolean {
        return try {
            loadingCovers.containsKey(url)
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
    }

    fun markLoading(url: String?, index: Int) {
        if (url.isNullOrBlank()) {
            return
        }

        loadingCovers[url] = System.currentTimeMillis()

        // With two URLs pending and the state idle, one PreloadActiveEvent is posted; later adds
        // while active post nothing.
        if (loadingCovers.size > 1 && state != activeState) {
            RxEventBus.getInstance().post(PreloadActiveEvent())
            state = activeState
        }

        // 记录开始等待的时间，用于清理超时未移除的url
        if (activeSince == -1L) {
            activeSince = System.currentTimeMillis()
        }
    }

    fun remove(url: String?, index: Int) {
        // An empty map returns early, so neither activeSince nor the idle state is touched.
        if (loadingCovers.size == 0) {
            return
        }

        if (url != null) {
            loadingCovers.remove(url)
        }

        if (loadingCovers.size == 0) {
            activeSince = -1L
        }

        // 已经开始等待的时间大于超时时间，则清理过期的url
        if (activeSince > 0L && System.currentTimeMillis() - activeSince > timeoutMillis) {
            removeExpired()
        }

        if (state != idleState) {
            notifyIdle()
        }
    }

    fun notifyIdle() {
        // One pending URL still counts as idle, matching the more-than-one threshold in
        // markLoading.
        if (loadingCovers.size <= 1) {
            RxEventBus.getInstance().post(PreloadIdleEvent())
            state = idleState
        }
    }

    fun bind(preloader: ScrollPreloader) {

    }

    fun reset() {

    }

    companion object {
        val instance: CoverPreloadManager
            get() = SingletonHolder.getInstance()
    }

    private object SingletonHolder {
        private val instance = CoverPreloadManager()

        fun getInstance(): CoverPreloadManager = instance
    }


}
