/*
 * Keeps native ads for one list page and splices them into that page's data list. setPage reads
 * the page's config (first slot, spacing, page limits, cooldown) and picks an SDK loader; nothing
 * loads until it has run. refresh and loadMore both go through loadAd. loadAd either answers from
 * the NativeAdCache or asks the loader for more ads and fills the cache, then invokes the callback
 * with the request kind. A request made while the loader is busy is remembered in loadState and
 * replayed by loadIfReady. release stops all further loads and ignores late results.
 */
package com.lorrenia.quasato.ads

import android.os.SystemClock
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.Logger
import com.lorrenia.quasato.nativead.provider.NativeAdQueue
import com.lorrenia.quasato.bean.AdConfigBean
import com.lorrenia.quasato.nativead.bean.NativeAdBean
import com.lorrenia.quasato.user.UserManager2
import java.util.concurrent.TimeUnit

class NativeAdManager {
    /**
     * 页面名称，同时也是页面Id
     */
    private lateinit var page: String

    /**
     * 广告首次展示位置
     */
    private var startIndex = 0

    /**
     * 前一次广告位置
     */
    private var lastAdIndex = 0

    /**
     * 广告间隔
     */
    private var adInterval = 0

    /**
     * 广告加载器
     */
    private var loader: NativeAdLoader? = null

    /**
     * 广告缓存
     */
    private var cache: NativeAdCache = NativeAdQueue()

    /**
     * Set only by release. It is checked before loading and again when a result arrives, so a
     * released manager never refills its cache.
     */
    private var destroyed = false
    /**
     * Null when the page has no config; spacing and limits then keep their defaults and loader
     * stays unset.
     */
    private var adConfig: AdConfigBean? = null

    /**
     * 广告加载页数记录
     */
    private var pageIndex: Int = 1

    /**
     * 广告最大加载页数（广告列表尽头）
     */
    private var maxAdPages = 3

    /**
     * 单次广告加载数量
     */
    private var pageLimit = 1

    /**
     * 广告数据冷却周期
     * 分钟
     */
    private var cooldownMinutes = 2

    /**
     * 记录上次刷新广告时间戳
     */
    private var lastRefreshTime: Long = 0

    /**
     * Held only to read the first visible row for load-more insertion; cleared by release.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * 因加载中而推迟的请求：-1 无，0 加载更多，1 刷新
     */
    private var loadState = LOAD_STATE_UN_READY

    /**
     * 添加广告
     *
     * @param sourceList 添加广告的源列表
     */
    fun insertAds(sourceList: MutableList<Any>, isRefresh: Boolean): Boolean {
        var isAdAdded = false
        if (isRefresh) {
            // On refresh the cursor rewinds, so the same cached ads are handed out again starting
            // from the first one.
            cache.resetCursor()
        }

        val firstPosition = getFirstVisiblePosition()
        // startIndex is one-based in config, and 0 or less means insert at the top. Example: start
        // 3 gives position 2.
        var adPos = if (startIndex > 0) startIndex - 1 else 0
        if (isRefresh) {
            // Old ads are stripped first so a refresh never stacks a second set on top of the
            // first. size below is therefore the count without ads.
            removeAds(sourceList)
            val size = sourceList.size
            lastAdIndex = 0
            // Example: start 3, interval 5, 12 items and enough cached ads. Ads go in at 2 and 7,
            // then one is appended because 12 equals the stored size. The loop stops early when
            // the cache runs out.
            while (adPos <= size) {
                val ad = cache.next() ?: break
                if (adPos == size) {
                    sourceList.add(ad)
                } else {
                    sourceList.add(adPos, ad)
                }
                isAdAdded = true
                lastAdIndex = adPos
                adPos += adInterval
            }
        } else {
            val listSize = sourceList.size
            val srcListSize = listSize

            // 从首个可见位置后一个间隔处开始插入，且与前一次广告位置至少相隔一个间隔
            var index = firstPosition + adInterval
            // Example: first visible 10, interval 5. With lastAdIndex 12, index 15 is only 3 past
            // it, so it moves to 17. With lastAdIndex 20, index becomes 25.
            if (index > lastAdIndex) {
                val delta = index - lastAdIndex
                if (delta < adInterval) {
                    index += adInterval - delta
                }
            } else {
                index = lastAdIndex + adInterval
            }
            // Only positions up to the list size taken before this pass are filled.
            while (index <= srcListSize) {
                val nativeAd = cache.next() ?: break
                if (index == srcListSize) {
                    sourceList.add(nativeAd)
                } else {
                    sourceList.add(index, nativeAd)
                }
                isAdAdded = true
                lastAdIndex = index
                index += adInterval
            }
        }
        return isAdAdded
    }

    /**
     * 设置当前广告所在页面
     */
    fun setPage(page: String) {
        // page is lateinit and loadAd passes it to the loader. The loader is only created here, so
        // setPage must run before any load.
        this.page = page
        adConfig = NativeAdFactory.getAdConfig(page)
        adConfig?.let {

            startIndex = it.start
            adInterval = it.skip
            maxAdPages = it.maxAdPages
            pageLimit = it.pageAdLimit
            cooldownMinutes = it.cd
            // Without an ad unit, or when NativeAdFactory returns null for its type, loader stays
            // null and every load call returns at once.
            it.adUnitItem?.let { item ->
                loader = NativeAdFactory.createLoader(item.getAdType())
            }
        }
    }

    fun setRecyclerView(rl: RecyclerView) {
        recyclerView = rl
    }

    /**
     * 后面几页的次级加载
     */
    fun loadMore(callBack: (isRefresh: Boolean) -> Unit) {
        loadAd(false, callBack)
    }

    /**
     * 刷新时加载广告
     */
    fun refresh(callBack: (isRefresh: Boolean) -> Unit) {
        loadAd(true, callBack)
    }

    /**
     * 若之前的请求因加载中被推迟，则重新发起该请求
     */
    fun loadIfReady(callBack: (isRefresh: Boolean) -> Unit) {
        if (!isLoadStateReady()) return
        // Replays the deferred kind: state 1 reruns as a refresh and state 0 as load more.
        // loadState is cleared only when loadAd reaches a real request.
        loadAd(loadState == LOAD_STATE_READY_REFRESH, callBack)
    }

    /**
     * 按刷新或加载更多请求广告，缓存可用时直接回调
     */
    private fun loadAd(isRefresh: Boolean, callback: (isRefresh: Boolean) -> Unit) {
        // No loader means setPage found no usable config or release has run.
        loader ?: return

        if (destroyed) return

        // VIP users get an emptied cache on refresh, and the callback still runs with isRefresh
        // true.
        if (isRefresh && UserManager2.isVip()) {
            cache?.clear()
            callback(isRefresh)
            Logger.verboseTagged("Native_Ad", "vip clear ad")
            return
        }
        adConfig?.adUnitItem?.let { adUnit ->
            if (loader?.isLoading() == true) {
                // The request itself is not queued; only its kind is kept, and a later deferred
                // call overwrites an earlier one.
                setLoadState(if (isRefresh) LOAD_STATE_READY_REFRESH else LOAD_STATE_READY)
                return
            }

            if (!isRefresh) {
                //页数限制开关
                if (isPageLimitReached()) {
                    Logger.verboseTagged("Native_Ad", "maxAdPages:$maxAdPages,pageIndex: $pageIndex")
                    return
                }
                //本地缓存控制
                val cachePageCount = cache.pageCount()
                // When the cache reports at least pageLimit pages, the callback runs from the
                // cache with no request, and pageIndex stays unchanged.
                if (cachePageCount >= pageLimit) {
                    callback(isRefresh)
                    Logger.verboseTagged("Native_Ad",
                        "loadMore,cache size > pageLimit; size: ${cache.size()},pageLimit: $pageLimit")
                    return
                }
                // Counted before the request, and a failed request undoes it through
                // decrementPageIndex. With maxAdPages 3 and pageIndex starting at 1, two load-more
                // requests go out before the limit stops them.
                incrementPageIndex()
            } else {
                // A refresh discards the cache and restarts paging when the cooldown has run out
                // or nothing is cached. lastRefreshTime starts at 0, so the first refresh counts
                // as due once the device has been up for at least cooldownMinutes.
                if (isRefreshDue() || cache.size() <= 0) {
                    lastRefreshTime = SystemClock.elapsedRealtime()
                    Logger.verboseTagged("Native_Ad",
                        "ad data invalid; size: ${cache.size()},update lastRefreshTime: $lastRefreshTime")
                    cache.clear()
                    resetPageIndex()
                } else {
                    // Within the cooldown the cached ads are reused from the start and no request
                    // is made.
                    if (cache.size() > 0) {
                        cache.resetCursor()
                        callback(isRefresh)
                        Logger.verboseTagged("Native_Ad", "refresh,use ad cache; size: ${cache.size()}")
                        return
                    }
                }
            }

            // Clears any deferred request, because this call is now the one being served.
            setLoadState(LOAD_STATE_UN_READY)
            //具体请求广告逻辑
            loader?.loadAds(
                adUnit,
                page,
                object : AbstractNativeAdListener(adUnit, page) {
                    override fun handleError(errorCode: Int, errorMessage: String?, sdkType: AdSdkType) {
                        // Undoes the increment from load more. On refresh pageIndex is already 1
                        // and stays there.
                        decrementPageIndex()
                    }

                    override fun handleLoaded(nativeAds: List<NativeAdBean>?) {
                        // A result arriving after release is dropped so the destroyed cache is not
                        // refilled. A null list fires no callback.
                        if (destroyed) return
                        nativeAds?.let {
                            cache.addAds(it)
                            callback(isRefresh)
                        }
                    }
                },
                pageLimit)
        }
    }

    /**
     * Removes every NativeAdBean from the list in place through the iterator, leaving other items
     * in their order. Returns whether any were found.
     */
    private fun removeAds(srcList: MutableList<*>): Boolean {
        val iterator = srcList.iterator()
        var removed = false
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item is NativeAdBean) {
                iterator.remove()
                removed = true
            }
        }
        return removed
    }

    private fun decrementPageIndex() {
        // Floor at 1, the value resetPageIndex sets.
        if (pageIndex <= 1) return
        pageIndex -= 1
        Logger.verboseTagged("Native_Ad", "cutPageIndex: $pageIndex")
    }

    private fun incrementPageIndex() {
        pageIndex += 1
        Logger.verboseTagged("Native_Ad", "addPageIndex: $pageIndex")
    }

    private fun resetPageIndex() {
        pageIndex = 1
        Logger.verboseTagged("Native_Ad", "resetPageIndex: $pageIndex")
    }

    /**
     * 广告刷新间隔
     */
    private fun isRefreshDue(): Boolean {
        // Elapsed time is cut to whole minutes before comparing. With cooldown 2, 119999 ms gives
        // 1 and is not due, while 120000 ms gives 2 and is due.
        val interValTime = SystemClock.elapsedRealtime() - lastRefreshTime
        Logger.verboseTagged("Native_Ad",
            "interValTime: $interValTime,crtTime:${SystemClock.elapsedRealtime()},lastRefreshTime: $lastRefreshTime")
        return TimeUnit.MILLISECONDS.toMinutes(interValTime) >= cooldownMinutes
    }

    private fun isPageLimitReached(): Boolean {
        return pageIndex >= maxAdPages
    }

    private fun isLoadStateReady(): Boolean {
        return loadState == LOAD_STATE_READY_REFRESH || loadState == LOAD_STATE_READY
    }

    private fun setLoadState(state: Int) {
        loadState = state
    }

    private fun getFirstVisiblePosition(): Int {
        // No RecyclerView, or a non-linear layout manager, yields 0. LinearLayoutManager returns
        // RecyclerView.NO_POSITION (-1) when nothing is shown, which moves load-more insertion one
        // slot earlier.
        val layoutManager: RecyclerView.LayoutManager = recyclerView?.layoutManager ?: return 0
        if (layoutManager is LinearLayoutManager) {
            return layoutManager.findFirstVisibleItemPosition()
        }
        return 0
    }

    fun release() {
        // Set first, so loader results still in flight are ignored by handleLoaded.
        destroyed = true
        cache.onDestroy()
        adConfig = null
        recyclerView = null
        loadState = LOAD_STATE_UN_READY
        loader = null
    }

    companion object FACTORY {
        private val LOAD_STATE_UN_READY = -1
        private val LOAD_STATE_READY = 0
        private val LOAD_STATE_READY_REFRESH = 1

        fun create(): NativeAdManager {
            return NativeAdManager()
        }

        /**
         * Both create and get return a new, separate manager on each call.
         */
        fun get(): NativeAdManager = create()
    }
}
