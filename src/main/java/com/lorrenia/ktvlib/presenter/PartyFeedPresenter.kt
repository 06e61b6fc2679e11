/*
 * Loads a paged party feed for one feedId, turns each server entity into an ordered list of feed
 * beans, and pushes the accumulated list to a RefreshView while a NativeAdManager mixes ads into
 * it. load picks the page, fetchFeed builds the request, and the subscriber's handleData appends
 * results, advances lastPage and updates the view. The loading flag, feedList and the page
 * counters are shared between the request path and the ad callbacks. loading is cleared only in
 * onFinished, so a second fetch is ignored until the first one ends.
 */
package com.lorrenia.ktvlib.presenter

import android.text.TextUtils
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.contract.RefreshPresenter
import com.lorrenia.ktvlib.contract.RefreshView
import com.lorrenia.quasato.ads.AdPage
import com.lorrenia.quasato.ads.NativeAdManager
import com.lorrenia.quasato.ktv.bean.feed.BasePartyFeedBean
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedRoomBean
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import com.lorrenia.quasato.online.bean.PartyFeedRoomEntity

class PartyFeedPresenter(private val feedId: Int) : RefreshPresenter() {

    /**
     * Set when a request starts and cleared in onFinished; fetchFeed returns at once while it is
     * true.
     */
    private var loading: Boolean = false
    private val pageThreshold = 6
    /**
     * firstPage is the page a refresh requests; lastPage is the page a load-more requests and
     * moves forward only when a page returns items; currentPage is the page of the request being
     * built, read by assignPositions and assignRoomPages.
     */
    private var firstPage: Int = 0
    private var lastPage: Int = firstPage
    private var currentPage: Int = lastPage

    /**
     * Accumulated items shown in the view: feed beans from every loaded page plus whatever
     * insertAds places in it; a refresh result clears it first.
     */
    private val feedList = ArrayList<Any>()

    private var cache: NativeAdManager?

    init {
        // One ad manager is created per presenter and bound to the solo feed ad page.
        cache = NativeAdManager.FACTORY.create().apply {
            setPage(AdPage.SOLO_FEED_PAGE.key)
        }
    }

    /**
     * Example: on a non-first page with 10 items already in feedList, a 3-item page gets posInList
     * 10, 11 and 12; on the first page numbering starts at 0 because the old items are about to be
     * cleared.
     */
    private fun assignPositions(list: ArrayList<BasePartyFeedBean>) {
        val posEnd = list.size
        // Later pages continue numbering after the items already shown
        var posStart = 0
        if (currentPage != firstPage) {
            posStart += feedList.size
        }
        for (i in 0 until posEnd) {
            list[i].posInList = posStart + i
        }
    }

    /**
     * Tags each room with the page it came from and its index within that page's room list, before
     * rooms are merged and sorted with the other items.
     */
    private fun assignRoomPages(list: List<PartyFeedRoomBean>) {
        val count = list.size
        for (i in 0 until count) {
            val room = list[i]
            room.pageNumber = currentPage
            room.indexInPage = i
        }
    }

    private fun buildCacheKey(): String {
        return "party_feed_$feedId"
    }

    /**
     * Refresh requests firstPage; otherwise lastPage, the page after the last one that returned
     * items.
     */
    private fun load(refresh: Boolean) {
        currentPage = if (refresh) {
            firstPage
        } else {
            lastPage
        }
        fetchFeed(refresh)
    }

    private fun fetchFeed(refresh: Boolean) {
        if (loading) return
        loading = true
        var source = ApiServiceProvider.getService().getPartyFeed(feedId, currentPage)
        // Only refresh requests are wrapped with the cache-first transformer, keyed per feedId;
        // load-more requests go straight to the service.
        if (refresh) {
            val cacheKey = buildCacheKey()
            source = source.compose(CacheTransformers.cacheFirst(cacheKey, PartyFeedRoomEntity::class.java))
        }

        val disposable = object : ApiSubscriber<Any>() {

            // Starts true, so a request that ends with a server or network error still reports
            // true to onRefreshComplete; only an empty page sets it false.
            var hasResult = true
            override fun onData(t: Any) {
                handleData(t as List<BasePartyFeedBean>)
            }

            fun handleData(list: List<BasePartyFeedBean>) {
                // A refresh replaces the list, so it is cleared even when the new page turns out
                // to be empty.
                if (refresh) {
                    feedList.clear()
                }
                if (!ListUtils.isEmpty(list)) {
                    // Example: with firstPage 0, a refresh that returns items sets lastPage to 1,
                    // and each later non-empty load-more adds 1, so the following requests ask for
                    // pages 2, 3 and so on.
                    if (refresh) {
                        lastPage = (firstPage + 1)
                    } else {
                        lastPage += 1
                    }
                    hasResult = true
                    feedList.addAll(list)
                    if (!feedList.isEmpty()) {
                        cache?.insertAds(feedList, refresh)
                    }
                    view?.showData(feedList, refresh)
                } else {
                    // After an empty refresh the list was just cleared, so the empty view shows;
                    // an empty load-more keeps the existing items and only shows a toast.
                    hasResult = false
                    if (!hasFeedData()) {
                        view?.showEmpty()
                    } else {
                        ToastUtils.showShort(ResourceUtils.getString(R.string.n5))
                    }
                }
            }

            override fun onServerError(code: Int, message: String?) {
                // Error views replace the content only when nothing is shown; with items on screen
                // the error is dropped.
                if (!hasFeedData()) {
                    view?.showError(message
                            ?: ResourceUtils.getString(R.string.j5),
                            ResourceUtils.getString(R.string.X5))
                }
            }

            override fun onNetworkError(e: Throwable) {
                if (!hasFeedData()) {
                    view?.showNetWorkError(ResourceUtils.getString(R.string.j5),
                            ResourceUtils.getString(R.string.X5))
                }
            }

            // Runs after data or error handling and is the only place loading is reset.
            override fun onFinished() {
                view?.onRefreshComplete(hasResult, refresh)
                loading = false
            }
        }
        // buildFeedItems converts each response into feed beans before it reaches the subscriber,
        // which is why onData casts to a list.
        source.map { data ->
            buildFeedItems(data as PartyFeedRoomEntity)
        }.compose(CacheTransformers.defaultTransformer())
                .subscribeWith(disposable)
        // Insert ads into the feed once the ad manager has loaded them
        if (refresh) {
            // When the ad manager calls back, ads are inserted into the current feedList and the
            // view is redrawn only if insertAds returns true; an empty list is skipped because
            // there is nothing to place ads among.
            cache?.refresh {
                if (!feedList.isEmpty()) {
                    val result = cache?.insertAds(feedList, it)
                    if (result == true) {
                        view?.showData(feedList, true)
                    }
                }
            }
        } else {
            cache?.loadMore {
                if (!feedList.isEmpty()) {
                    val result = cache?.insertAds(feedList, it)
                    if (result == true) {
                        view?.showData(feedList, false)
                    }
                }
            }
        }
        // The subscription is passed to addDisposable so it is tracked with the presenter's other
        // subscriptions.
        addDisposable(disposable.disposable)
    }

    /**
     * Inside this method feedList is a local list that shadows the field, while assignPositions
     * still reads the field's size. A null entity gives an empty list; otherwise items are added
     * as the banner, then deep links (types 2 and 1 converted to entrance beans, other types kept
     * only when they have an image URL), then rooms.
     */
    private fun buildFeedItems(entity: PartyFeedRoomEntity?): List<BasePartyFeedBean> {
        val feedList = ArrayList<BasePartyFeedBean>()
        if (entity == null) {
            return feedList
        }
        val banner = entity.banner
        if (banner?.bannerList != null) {
            feedList.add(banner)
        }
        val dplist = entity.deepLinkList
        if (dplist != null) {
            for (dl in dplist) {
                when (dl.type) {
                    2 -> feedList.add(dl.toRankingEntrance())
                    1 -> feedList.add(dl.toLiveEntrance())
                    else -> {
                        if (!TextUtils.isEmpty(dl.imgUrl)) {
                            feedList.add(dl)
                        }
                    }
                }
            }
        }

        val rooms = entity.roomList
        if (rooms != null && !rooms.isEmpty()) {
            assignRoomPages(entity.roomList!!)
            feedList.addAll(entity.roomList!!)
        }

        if (!feedList.isEmpty()) {
            // sortWith is stable, so items with equal feedPos keep the banner, deep link, room
            // order in which they were added.
            feedList.sortWith(FeedPosComparator)
        }

        assignPositions(feedList)
        return feedList
    }

    override fun hasMore(): Boolean = loading

    override fun loadMore() {
        view?.showLoading()
        load(refresh = true)
    }

    override fun refreshData() {
        if (feedList.size > pageThreshold) {
            load(refresh = false)
        } else {
            view?.onRefreshComplete(false, false)
        }
    }

    /**
     * The subscriber uses this to choose between full-screen empty or error states and a quieter
     * response.
     */
    fun hasFeedData(): Boolean = !ListUtils.isEmpty(feedList)

    /**
     * Orders items ascending by feedPos.
     */
    private object FeedPosComparator : Comparator<BasePartyFeedBean> {
        override fun compare(a: BasePartyFeedBean, b: BasePartyFeedBean): Int {
            return a.feedPos - b.feedPos
        }
    }
}
