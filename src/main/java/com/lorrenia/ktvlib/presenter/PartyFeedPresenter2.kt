/*
 * Loads a paged party feed of solo or multi-voice rooms for a QuickSoloView, turns each server
 * response into a sorted list of feed beans, mixes native ads into that list, and reports the
 * results to the view. start() and reload() reach doRefresh with isRefresh true, which resets
 * pageNumber to the first page, while loadMore() requests the stored next page. loadFeed builds
 * the request, maps the response through buildFeedList, and its subscriber fills feedItems and
 * advances page. At the same time the ad manager is refreshed or asked for more ads, and the ads
 * are reinserted into the same feedItems list. The loading flag blocks overlapping requests until
 * onFinished clears it, and stop() cancels tracked requests and releases the ad manager.
 */
package com.lorrenia.ktvlib.presenter

import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.contract.QuickSoloView
import com.lorrenia.ktvlib.contract.SimpleView
import com.lorrenia.quasato.ads.AdPage
import com.lorrenia.quasato.ads.NativeAdManager
import com.lorrenia.quasato.ktv.bean.feed.BasePartyFeedBean
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedRoomBean
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import com.lorrenia.quasato.online.bean.PartyFeedRoomEntity
import com.lorrenia.quasato.online.bean.PartyQuickSoloEntity
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function

open class PartyFeedPresenter2(private val view: QuickSoloView, private val feedType: Int) : SimpleView {

    protected val disposables = CompositeDisposable()

    private val firstPage: Int = 0

    protected var page: Int = firstPage
    /**
     * Holds the page number of the request in progress, whereas page holds the next page to ask
     * for after a success. For example, after a refresh that returns data, page is 1, and the
     * following loadMore sets pageNumber to 1.
     */
    private var pageNumber: Int = page

    private var loading = false
    private val networkApi by lazy { ApiServiceProvider }

    protected val feedItems = mutableListOf<Any>()
    private var feedHelper: NativeAdManager? = null

    /**
     * loadMore only asks for another page when feedItems holds more than this many entries, ads
     * included.
     */
    private val pageSize = 6

    init {
        val adHelper: NativeAdManager = NativeAdManager.FACTORY.create()
        // Chooses the ad page key from the feed type so that the ad manager serves the matching
        // placement.
        adHelper.setPage(
            when (feedType) {
                TYPE_SOLO -> AdPage.SOLO_FEED_PAGE.key
                TYPE_MULTI -> AdPage.MULTI_FEED_PAGE.key
                else -> ""
            }
        )
        feedHelper = adHelper
    }

    private val isFirstPage: Boolean
        get() = pageNumber == firstPage

    /**
     * Runs before the new beans are appended, so on later pages the numbering continues from the
     * current size of feedItems. For example, with 10 items already shown, 3 new beans get
     * posInList 10, 11 and 12. A refresh numbers from 0 because feedItems is about to be cleared.
     */
    private fun assignPositions(list: ArrayList<BasePartyFeedBean>) {
        val size = list.size
        val startPos = if (pageNumber == firstPage) 0 else feedItems.size
        for (i in 0 until size) {
            val bean = list[i]
            bean.posInList = startPos + i
        }
    }

    /**
     * Returns at once while a request is in flight. The full loading view appears only for a
     * refresh with nothing on screen; otherwise the view shows only its own refresh state.
     */
    private fun doRefresh(isRefresh: Boolean, fromUser: Boolean, animate: Boolean) {
        if (loading) {
            return
        }
        loading = true
        if (isRefresh && !hasData) {
            view.showLoading()
        }
        view.onRefreshStart(isRefresh, animate)
        // This must be set before loadFeed, because the request, the cache key, fillPageInfo and
        // assignPositions all read pageNumber.
        pageNumber = if (isRefresh) {
            firstPage
        } else {
            page
        }
        loadFeed(isRefresh)
    }

    private fun refresh(isRefresh: Boolean, fromUser: Boolean) {
        doRefresh(isRefresh, fromUser, true)
    }

    /**
     * Used only as the cache key prefix on the first page, giving keys such as "party_feed_solo0".
     */
    private val typeName: String
        get() = when (feedType) {
            TYPE_SOLO -> "party_feed_solo"
            TYPE_MULTI -> "party_feed_multi_voice"
            else -> throw IllegalArgumentException("不支持的type 类型 $feedType")
        }

    private fun loadFeed(isRefresh: Boolean) {
        var observable: Observable<PartyFeedRoomEntity>
        when (feedType) {
            TYPE_SOLO -> {
                observable = networkApi.getService().getPartyFeedSoloEntity(pageNumber)
            }
            TYPE_MULTI -> {
                observable = networkApi.getService().getPartyFeedMultiEntity(pageNumber)
            }
            else -> {
                throw IllegalArgumentException("参数不对")
            }
        }

        // Only first-page requests pass through the cache-first transformer, keyed by type name
        // and page number.
        if (isFirstPage) {
            observable = observable.compose(CacheTransformers.cacheFirst("$typeName$pageNumber", PartyFeedRoomEntity::class.java))
        }
        val subscriber = object : ApiSubscriber<List<BasePartyFeedBean>>() {
            // Starts as true, so a failed request that never reaches onData still tells the view
            // that more pages may exist.
            var hasMore = true
            override fun onServerError(code: Int, message: String) {
                if (view.isVisibleToUser()) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.Za))
                }

                // When items are already shown, a failure only shows a toast. The full error page
                // replaces the list only when there is nothing to show.
                if (!hasData) {
                    view.showError(ResourceUtils.getString(R.string.ktv_V5), ResourceUtils.getString(R.string.X5))
                }
            }

            override fun onFinished() {
                view.onRefreshComplete(hasMore, isRefresh)
                // Clearing the flag here is what lets the next doRefresh or loadMore go through.
                loading = false
            }

            override fun onNetworkError(e: Throwable) {
                if (view.isVisibleToUser()) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.j5))
                }

                if (!hasData) {
                    view.showNetWorkError(ResourceUtils.getString(R.string.W5), ResourceUtils.getString(R.string.X5))
                }
            }

            override fun onData(list: List<BasePartyFeedBean>) {
                handleFeedList(list)
            }

            private fun handleFeedList(list: List<BasePartyFeedBean>) {
                // A refresh empties the list even when the new response is empty, so an empty
                // refresh ends in showEmpty.
                if (isRefresh) {
                    feedItems.clear()
                }
                if (!ListUtils.isEmpty(list)) {
                    // Advances the next page only when data arrived: a refresh sets it to 1, and a
                    // load more goes from 1 to 2, and so on. An empty page leaves it unchanged.
                    if (isRefresh) {
                        page = firstPage + 1
                    } else {
                        page++
                    }
                    hasMore = true
                    feedItems.addAll(list)
                    if (!feedItems.isEmpty()) {
                        feedHelper?.insertAds(feedItems, isRefresh)
                    }
                    view.onDataLoadFinished(feedItems, isRefresh)
                } else {
                    hasMore = false
                    if (!hasData) {
                        view.showEmpty()
                    } else {
                        ToastUtils.showShort(ResourceUtils.getString(R.string.n5))
                    }
                }
            }
        }
        // buildFeedList runs before the subscriber sees the data, so positions are computed
        // against feedItems as it was before this page was appended.
        observable.map(Function<PartyFeedRoomEntity, List<BasePartyFeedBean>> { entity ->
            buildFeedList(entity)
        }).compose(CacheTransformers.defaultTransformer()).subscribeWith(subscriber)
        // The ad request runs alongside the feed request. Its callback redraws only when feed
        // items already exist and insertAds reports a change, so ads that arrive first do not show
        // an empty list.
        if (isRefresh) {
            // 刷新广告
            feedHelper?.refresh {
                if (!feedItems.isEmpty() && feedHelper?.insertAds(feedItems, it) == true) {
                    view.onDataLoadFinished(feedItems, true)
                }
            }
        } else {
            // 请求广告，请求成功后刷新界面
            feedHelper?.loadMore {
                if (!feedItems.isEmpty() && feedHelper?.insertAds(feedItems, it) == true) {
                    view.onDataLoadFinished(feedItems, false)
                }
            }
        }
        // Tracked so that stop() can cancel a pending feed request.
        disposables.add(subscriber.disposable)
    }

    /**
     * Tags each room with the requested page and its index within that page. For example, the
     * third room of page 1 gets pageNumber 1 and indexInPage 2.
     */
    protected fun fillPageInfo(roomList: List<PartyFeedRoomBean>) {
        for (i in 0 until roomList.size) {
            roomList[i].pageNumber = pageNumber
            roomList[i].indexInPage = i
        }
    }

    /**
     * 加载更多
     */
    open fun loadMore() {
        // With 6 or fewer items, nothing is requested and the view is told at once that there are
        // no more pages.
        if (feedItems.size > pageSize) {
            refresh(false, false)
        } else {
            view.onRefreshComplete(false, false)
        }
    }

    val hasData: Boolean
        get() = !ListUtils.isEmpty(feedItems)

    val isLoading: Boolean
        get() = loading

    /**
     * 在线快唱，分配房间进入
     */
    open fun jumpToQuickSolo(deepLink: String) {
        view.showQuickSoloLoadView()
        // The multi type asks for a team room (1), and every other type asks for a solo room (0).
        val isTeam = if (feedType == TYPE_SOLO) {
            // 单人
            0
        } else if (feedType == TYPE_MULTI) {
            // 团队
            1
        } else {
            // 其它
            0
        }
        networkApi.getService().getQuickSoloEnity(isTeam).compose(CacheTransformers.defaultTransformer()).subscribe(object : ApiSubscriber<PartyQuickSoloEntity>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // Tracked so that stop() also cancels an unfinished quick-solo request.
                d?.let { disposables.add(d) }
            }

            override fun onData(entity: PartyQuickSoloEntity?) {
                handleEntity(entity)
            }

            private fun handleEntity(entity: PartyQuickSoloEntity?) {
                // A missing entity, missing data or a room id of 0 or below all lead to the toast
                // instead of a jump.
                val roomId = entity?.data?.roomId ?: 0L
                if (roomId <= 0L) {
                    ToastUtils.showShortRes(R.string.ktv_D1)
                } else {
                    view.jumpQuickSoloRoom(roomId, deepLink)
                }
            }

            override fun onFinished() {
                view.hideQuickSoloLoadView()
            }

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShortRes(R.string.ktv_B)
            }

            override fun onServerError(code: Int, message: String) {
                ToastUtils.showShortRes(R.string.j5)
            }
        })
    }

    /**
     * 如果需要 bannerView 等 view
     */
    open fun bindRecycler(view: RecyclerView?) {
        // A null RecyclerView returns without touching the ad manager.
        feedHelper?.setRecyclerView(view ?: return)
    }

    override fun start() {
        refresh(true, true)
    }

    override fun stop() {
        // clear() rather than dispose() leaves the container usable for later requests.
        disposables.clear()
        feedHelper?.release()
    }

    /**
     * 重新加载数据
     *
     * @param fromUser 是否是用户，主动触发
     */
    open fun reload(fromUser: Boolean) {
        reloadInternal(fromUser, true)
    }

    open fun reloadInternal(fromUser: Boolean, animate: Boolean) {
        doRefresh(true, fromUser, animate)
    }

    /**
     * Builds the list in this order: menu, banner, deep-link entries, then rooms. It then sorts
     * the list by feedPos and numbers the positions. The sort is stable, so entries with equal
     * feedPos keep this order. Deep-link types 1 to 4 are turned into their entrance beans, and
     * any other type is kept only if it has an image URL.
     */
    protected open fun buildFeedList(entity: PartyFeedRoomEntity?): List<BasePartyFeedBean> {
        val result = ArrayList<BasePartyFeedBean>()
        if (entity == null) {
            return result
        }
        val menuBean = entity.menu
        if (menuBean != null && menuBean.menuList != null) {
            result.add(menuBean)
        }
        val bannerBean = entity.banner
        if (bannerBean != null && bannerBean.bannerList != null) {
            result.add(bannerBean)
        }
        val deepLinkList = entity.deepLinkList
        if (deepLinkList != null) {
            for (bean in deepLinkList) {
                when (bean.type) {
                    3 -> {
                        val entranceBean = bean.toMultiVoiceEntrance()
                        result.add(entranceBean)
                    }
                    2 -> {
                        val entranceBean = bean.toRankingEntrance()
                        result.add(entranceBean)
                    }
                    1 -> {
                        val entranceBean = bean.toLiveEntrance()
                        result.add(entranceBean)
                    }
                    4 -> {
                        val entranceBean = bean.toVoiceChallengeEntrance()
                        result.add(entranceBean)
                    }
                    else -> {
                        if (!TextUtils.isEmpty(bean.imgUrl)) {
                            result.add(bean)
                        }
                    }
                }
            }
        }
        val roomList = entity.roomList
        if (roomList != null && !roomList.isEmpty()) {
            fillPageInfo(roomList)
            result.addAll(roomList)
        }
        if (!result.isEmpty()) {
            result.sortWith(Comparator { o1, o2 -> o1.feedPos - o2.feedPos })
        }
        assignPositions(result)
        return result
    }

    companion object {
        const val TYPE_SOLO = 0
        const val TYPE_MULTI = 1
    }
}
