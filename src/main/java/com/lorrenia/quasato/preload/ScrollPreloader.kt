/*
 * Preloads feed covers beyond the visible window of a staggered grid as the user scrolls.
 * onScrolled reads the visible positions and, when the window or item count changes,
 * onScrollChanged cancels queued work and targets 30 positions past the window in the scroll
 * direction. preloadRange trims that against the last covered range and calls preloadItem for each
 * position. preloadItem extracts a music or video cover URL and skips blank URLs and those
 * CoverPreloadManager lists. It posts the rest to one background HandlerThread, where Glide loads
 * them synchronously at low priority and logs failures rather than rethrowing.
 */
package com.lorrenia.quasato.preload

import android.os.Handler
import android.os.HandlerThread
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.Priority
import com.bumptech.glide.load.model.GlideUrl
import com.quavarex.lego.LegoAdapter
import com.lorrenia.framework.App
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.glidesdk.option.CoverWidthOption
import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.trend.bean.TrendTweetMusicViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel

class ScrollPreloader(private val layoutManager: StaggeredGridLayoutManager, private val adapter: LegoAdapter) {

    private val preloadCount = 30

    /**
     * A value of -1 makes the first onScrolled call count as a change.
     */
    private var lastFirstVisible = -1
    private var lastVisibleCount = -1
    private var lastItemCount = -1

    /**
     * Range covered by the last preloadRange call, used so positions already walked are not walked
     * again.
     */
    private var preloadStart = 0
    private var preloadEnd = 0

    private var itemCount = -1

    private var scrollingDown = false

    /**
     * Built on first use, so the thread starts the first time a preload or cancel happens.
     */
    private val handler = lazy {
        createHandler()
    }

    // 从statggered layout manager中获取第一个可见item的pos
    private fun findFirstVisible(): Int {
        val findFirstVisibleItemPositions = layoutManager.findFirstVisibleItemPositions(null)
        return findFirstVisibleItemPositions.firstOrNull() ?: -1
    }

    private fun createHandler(): Handler {
        val handlerThread = HandlerThread("Cover_Preload_Thread")
        handlerThread.start()
        return Handler(handlerThread.looper)
    }

    private fun findLastVisible(): Int {
        val findLastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(null)
        return findLastVisibleItemPositions.lastOrNull() ?: -1
    }

    private fun preloadRange(fromPosition: Int, toPosition: Int) {
        val from: Int
        val to: Int

        // Downward example: preloadEnd 40 with a request of 35 to 65 and 100 items walks positions
        // 40 through 64.
        if (fromPosition < toPosition) {
            from = Math.max(preloadEnd, fromPosition)
            to = toPosition
        } else {
            // Upward example: from 49 to 19 with preloadStart 60 walks 49 down to 19, nearest the
            // viewport first.
            from = toPosition
            to = Math.min(preloadStart, fromPosition + 1)
        }

        // Clamps to the adapter size and 0, so an end beyond the list loads nothing past it.
        val endPos = Math.min(itemCount, to)
        val startPos = Math.min(itemCount, Math.max(0, from))

        if (fromPosition < toPosition) {
            for (i in startPos until endPos) {
                preloadItem(i)
            }
        } else {
            for (i in (endPos - 1) downTo startPos) {
                preloadItem(i)
            }
        }

        preloadStart = startPos
        preloadEnd = endPos
    }


    private fun onScrollChanged(firstVisible: Int, visibleCount: Int, isDown: Boolean) {
        if (scrollingDown != isDown) {
            scrollingDown = isDown
        }
        // Only queued messages are dropped; a load already running on the thread keeps going.
        cancelPreload()
        if (isDown) {
            val fromPosition = firstVisible + visibleCount
            val toPosition = fromPosition + preloadCount
            preloadRange(fromPosition, toPosition)
        } else {
            val fromPosition = firstVisible - 1
            val toPosition = fromPosition - preloadCount
            preloadRange(fromPosition, toPosition)
        }
    }

    fun reset() {
        lastFirstVisible = -1
        lastVisibleCount = -1
        lastItemCount = -1

        preloadStart = -1
        preloadEnd = -1

        cancelPreload()
    }

    fun onScrolled() {
        val firstVisible = findFirstVisible()
        if (firstVisible < 0) {
            return
        }

        val lastVisible = findLastVisible()
        if (lastVisible < 0) {
            return
        }

        // Inclusive count, for example 10 to 17 gives 8.
        val visibleCount = Math.abs(firstVisible - lastVisible) + 1
        itemCount = adapter.itemCount

        if (firstVisible != lastFirstVisible ||
                visibleCount != lastVisibleCount ||
                itemCount != lastItemCount) {
            // On the first call lastFirstVisible is -1, so the scroll counts as downward; an
            // unchanged first position with a new count counts as upward.
            onScrollChanged(firstVisible, visibleCount, firstVisible > lastFirstVisible)
            lastFirstVisible = firstVisible
            lastVisibleCount = visibleCount
            lastItemCount = itemCount
        }
    }

    fun cancelPreload() {
        getHandler().removeCallbacksAndMessages(null)
    }

    private fun getHandler(): Handler {
        return handler.value
    }

    private fun preloadCover(cover: String, idx: Int) {
        val coverWidth = CoverWidthOption.calculateWidth(App.INSTANCE, 2)
        val glideUrl = GlideUrl(cover)
        // get() blocks the preload thread until Glide finishes, so posted covers load one after
        // another.
        try {
            // 在预加载线程中同步加载封面
            GlideHelper.withContext(App.INSTANCE)
                .asDrawable()
                .load(glideUrl)
                .priority(Priority.LOW)
                .set(CoverWidthOption.urlWidthOption, coverWidth)
                .submit()
                .get()
        } catch (e: Exception) {
            // For a GlideException, the first of its causes is logged, falling back to the
            // exception itself.
            val cause = if (e.cause is GlideException) {
                (e.cause as GlideException).causes?.firstOrNull() ?: e.cause
            } else {
                e.cause
            }
            TrendLogHelper.logFeedCoverFailed(cover, cause, "preload")
            e.printStackTrace()
        }
    }

    private fun preloadItem(idx: Int) {
        val dataList = adapter.getData()
        // An out-of-range index yields null, just like an unsupported item type.
        val cover = when (val item = dataList.getOrNull(idx)) {
            is TrendTweetMusicViewModel -> item.music?.recordings?.recording?.cover_image
            is TrendTweetVideoViewModel -> item.video?.coverUrl
            else -> null
        }

        // 如果cover为空，或者cover正在加载中，则不重复加载
        if (cover.isNullOrBlank()) {
            return
        }
        if (CoverPreloadManager.instance.contains(cover)) {
            return
        }

        // Loads run on the preload thread in the order they are posted.
        getHandler().post { preloadCover(cover, idx) }
    }

}
