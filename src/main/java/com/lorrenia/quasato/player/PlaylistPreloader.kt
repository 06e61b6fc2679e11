/*
 * Keeps a map from URL to a worker thread that pulls the first PRELOAD_BYTES of that media into an
 * ExoPlayer cache. Each preloadList call makes the map match the given list. Threads for unlisted
 * URLs are interrupted, threads that are dead or not yet started are dropped, and new URLs get
 * fresh threads that start at once. Workers track progress in a volatile PreloadState and report
 * through two optional callbacks.
 */
package com.lorrenia.quasato.player

import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheUtil
import com.lorrenia.framework.utils.ToastUtils

class PlaylistPreloader(
    private val dataSourceFactory: HttpDataSource.Factory,
    private val cache: Cache
) {

    private val preloadMap = mutableMapOf<String, PreloadThread>()

    fun preloadList(
        list: List<String>,
        useStartExecute: Boolean = true,
        reportPreload: ((Boolean, String) -> Unit)? = null,
        reportPreloadFinish: ((Boolean, String) -> Unit)? = null
    ) {

        // Threads from earlier calls keep their callbacks and take the new ones only where theirs
        // is null.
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
        // removeObsolete is a copy, so removing from preloadMap here is safe during the loop; with
        // map {A, B} and list [B, C], A is canceled.
        removeObsolete.forEach { (cacheKey, th) ->
            th.state = PreloadState.Canceled
            th.interrupt()
            preloadMap.remove(cacheKey)
        }

        // A finished thread is no longer alive, so it is dropped and a URL still in the list gets
        // a fresh thread below.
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
        preloadMap.values.forEach {
            if (it.state != PreloadState.Prepared && it.getState() == Thread.State.NEW) {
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
        // With head "a" and full "b" the key is "a-b"; the list holds only this entry, so every
        // other preloading URL is canceled.
        val url = if (!head.isNullOrEmpty()) "$head-$full" else full
        preloadList(listOf(url))
    }

    enum class PreloadState { Idle, Preloading, Prepared, Canceled }

    /**
     * Fetches the first PRELOAD_BYTES of one URL into the player cache. prepare is passed to both
     * callbacks; reportPreloadFinish gets whether the range was cached.
     */
    inner class PreloadThread(private val url: String) : Thread() {
        var reportPreload: ((Boolean, String) -> Unit)? = null
        var reportPreloadFinish: ((Boolean, String) -> Unit)? = null
        var prepare: Boolean = true

        /**
         * JvmName keeps these accessors from clashing with Thread.getState(); Volatile lets the
         * calling thread see what run() writes.
         */
        @get:JvmName("getPreloadState")
        @set:JvmName("setPreloadState")
        @Volatile
        var state: PreloadState = PreloadState.Idle

        fun cacheKey(): String = CacheUtil.generateKey(Uri.parse(url))

        override fun run() {
            state = PreloadState.Preloading
            reportPreload?.invoke(prepare, url)
            var cached = false
            try {
                // Blocks this worker while it caches bytes from offset 0 for PRELOAD_BYTES under
                // cacheKey().
                CacheUtil.cache(DataSpec(Uri.parse(url), 0, PRELOAD_BYTES, cacheKey()), cache, dataSourceFactory.createDataSource(), null)
                cached = true
                state = PreloadState.Prepared
            } catch (e: InterruptedException) {
                state = PreloadState.Canceled
                CacheUtil.remove(cache, cacheKey())
            } catch (e: Exception) {
                state = PreloadState.Idle
                CacheUtil.remove(cache, cacheKey())
            }
            // cached is true only when the cache call returned normally.
            reportPreloadFinish?.invoke(cached, url)
        }
    }

    companion object {
        /** Only the start of each media is cached ahead of playback. */
        private const val PRELOAD_BYTES = 1024L * 1024L
    }

    /**
     * Shows a short toast naming the thread's cache key; PreloadUrlRunnable does the same for a
     * URL.
     */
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
