package com.lorrenia.quasato.player

import com.lorrenia.framework.utils.ToastUtils

/**
 * Keyed by URL string, with one preload thread per URL from the latest list.
 */
class PlaylistPreloader {

    private val preloadMap = mutableMapOf<String, PreloadThread>()

    fun preloadList(
        list: List<String>,
        useStartExecute: Boolean = true,
        reportPreload: ((Boolean, String) -> Unit)? = null,
        reportPreloadFinish: ((Boolean, String) -> Unit)? = null
    ) {

        // Existing threads keep their callbacks. Only callbacks that are still null are filled
        // from this call.
        preloadMap.forEach { (_, th) ->
            if (th.reportPreload == null) {
                th.reportPreload = reportPreload
            }
            if (th.reportPreloadFinish == null) {
                th.reportPreloadFinish = reportPreloadFinish
            }
        }

        // 这里甩出来
        val removeObsolete = preloadMap.filter { (uri, _) -> uri !in list }
        // URLs missing from the new list are interrupted and dropped. For example, [a,b] followed
        // by [b,c] drops a, keeps b and adds c.
        removeObsolete.forEach { (cacheKey, th) ->
            th.state == PreloadState.Canceled
            th.interrupt()
            preloadMap.remove(cacheKey)
        }

        // Finished or interrupted threads are removed, so a URL that is still listed gets a fresh
        // thread below.
        val removeDead = preloadMap.filterValues { !it.isAlive || it.isInterrupted }
        removeDead.forEach { (cacheKey, _) ->
            preloadMap.remove(cacheKey)
        }

        val append = list.filter { it !in preloadMap.keys }

        append.forEach {
            PreloadThread(it).let { th ->
                th.reportPreload = reportPreload
                th.reportPreloadFinish = reportPreloadFinish
                th.prepare = useStartExecute
                th.name = "PlayerCache" + th.cacheKey()
                preloadMap[it] = th
            }
        }
        // Prepared threads are never restarted. With useStartExecute, only Idle threads are
        // started.
        preloadMap.values.forEach {
            if (it.state != PreloadState.Prepared) {
                if (useStartExecute) {
                    if (it.state == PreloadState.Idle) {
                        it.start()
                    }
                } else {
                    it.start()
                }
            }
        }
    }

    fun insertUrl(head: String?, full: String) {
        // A head of "h" and full of "f" give "h-f". A null or empty head uses full alone.
        val url = if (!head.isNullOrEmpty()) "$head-$full" else full
        // A one-item list makes every other preloading URL obsolete, so those threads are
        // interrupted.
        preloadList(listOf(url))
    }

    class PreloadStartRunnable(private val thread: PreloadThread) : Runnable {
        override fun run() {
            ToastUtils.showShort("playQuasaTo##PlayerCache" + thread.cacheKey() + " initiate")
        }
    }

    class PreloadUrlRunnable(private val url: String) : Runnable {
        override fun run() {
            ToastUtils.showShort("playQuasaTo##PlayerCacheEnd preload url:$url")
        }
    }
}
