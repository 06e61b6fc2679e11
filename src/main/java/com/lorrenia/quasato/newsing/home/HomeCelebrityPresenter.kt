/*
 * Drives the home celebrity feed. refreshData loads the first page through a cache-keyed request
 * and fills dataList. loadMoreData appends later pages using the stored nextCallback cursor. Both
 * paths end in commitData, which copies dataList, adds a footer and hands the list to the
 * CommitView. A TweetListManager created on attach works on the same dataList, calls back into
 * commitData when the list changes, and is disposed on detach.
 */
package com.lorrenia.quasato.newsing.home

import com.horadrim.android.sargam.R
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.newsing.celebrity.CelebrityPageInfo
import com.lorrenia.quasato.newsing.celebrity.HomeCelebrityMapper
import com.lorrenia.quasato.newsing.mvp.CommitPresenter
import com.lorrenia.quasato.newsing.mvp.CommitView
import com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel
import com.lorrenia.quasato.trend.util.TweetListManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class HomeCelebrityPresenter : CommitPresenter() {

    private var trendHelper: TweetListManager? = null
    /**
     * Set when the last refresh hit a server or network error; while set, the delayed loading
     * state stays hidden, and data or completion clears it.
     */
    private var loadFailed = false
    private val apiComponent: QuasatoApiClient by lazy {
        QuasaToApplication.getApplicationComponent().apiClient
    }
    private var cacheKey: String = "data_home_celebrity"
    /**
     * Paging cursor from the server; it starts non-null, so a load-more footer shows at first, and
     * null means no further pages.
     */
    private var nextCallback: String? = ""
    /**
     * 数据
     */
    private val dataList: ArrayList<Any> by lazy { arrayListOf<Any>() }

    /**
     * 加载更多的数据
     */
    private val loadMoreItem by lazy { LoadingItemComponent.LoadingModel(ResourceUtils.getString(R.string.load_more)) }

    /**
     * 没有更多的数据
     */
    private val noMoreItem by lazy { NoMoreDataComponent.NoMoreDataModel(ResourceUtils.getString(R.string.no_more_data)) }


    override fun attachView(view: CommitView) {
        startTrendHelper(view)
    }


    /**
     * The helper is disposed and cleared before the base class detaches the view.
     */
    override fun detachView(destroyView: Boolean) {
        trendHelper?.dispose()
        trendHelper = null
        super.detachView(destroyView)
    }


    override fun getViewClass(): Class<out MvpView> = CommitView::class.java

    /**
     * Builds a fresh list rather than passing dataList itself: with three items and a null cursor
     * the view gets four entries ending in noMoreItem, while an empty dataList with a null cursor
     * yields an empty list.
     */
    override fun commitData(isRefresh: Boolean) {
        val list = ArrayList<Any>()
        list.addAll(dataList)
        if (nextCallback != null) {
            list.add(loadMoreItem)
        } else if (dataList.isNotEmpty()) {
            list.add(noMoreItem)
        }
        (view as? CommitView)?.setData(list, isRefresh)
    }

    override fun refreshData() {
        // Shows loading only if nothing has finished within 500 ms, nothing is loaded and no error
        // was seen; onFinished disposes this timer.
        val loadingTimer = Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    (view as? CommitView)?.showLoading(dataList.isEmpty() && !loadFailed)
                }
        this.addDisposable(loadingTimer)

        // Errors surface as full-screen error views only when there is nothing to show; existing
        // items stay as they are.
        val homeChannelSubscriber = object : ApiSubscriber<Pair<List<Any>, CelebrityPageInfo>>() {
            override fun onServerError(code: Int, message: String?) {
                loadFailed = true
                if (dataList.isEmpty()) {
                    (view as? CommitView)?.showApiError()
                }
            }

            override fun onFinished() {
                loadingTimer.dispose()
                loadFailed = false
                (view as? CommitView)?.showLoading(false)
            }

            override fun onNetworkError(e: Throwable) {
                loadFailed = true
                if (dataList.isEmpty()) {
                    (view as? CommitView)?.showNetError()
                }
            }

            // A non-empty page replaces the current items, while an empty page keeps what dataList
            // already holds; the cursor is updated either way.
            override fun onData(models: Pair<List<Any>, CelebrityPageInfo>) {
                loadFailed = false
                val celebrities = models.first
                nextCallback = models.second.callback
                if (celebrities.isNotEmpty()) {
                    dataList.clear()
                }
                dataList.addAll(celebrities)
                (view as? CommitView)?.checkHasBanner(models.second.hasBanners)
                commitData(false)
            }
        }

        // The request goes through a cache transformer keyed by cacheKey and parsed with
        // HomeCelebrityTypeToken, then is mapped into list models paired with page info.
        apiComponent.api()
                .homeCelebrity
                .compose(CacheTransformers.cacheFirst(cacheKey, HomeCelebrityTypeToken().type))
                .map(HomeCelebrityMapper())
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(homeChannelSubscriber)
        addDisposable(homeChannelSubscriber.disposable)

    }

    /**
     * A null cursor means the end was reached, so nothing is requested.
     */
    override fun loadMoreData() {
        if (nextCallback == null) return
        val subscribe = apiComponent.api().getTrendMoreData(nextCallback)
                .map {
                    // The cursor advances in the map step, before the subscriber sees the items;
                    // feed entries that map to null are dropped.
                    nextCallback = it.callback
                    val list = arrayListOf<Any>()
                    val feedList = it.feedList
                    feedList?.forEach { tweetBean ->
                        val tweetViewModel = TrendBaseTweetViewModel.mapToTweetViewModel(tweetBean.tweetBean)
                        if (tweetViewModel != null) list.add(tweetViewModel)
                    }
                    return@map list
                }
                .compose(CacheTransformers.defaultTransformer())

        val recommendSubscriber = object : ApiSubscriber<List<Any>>() {
            override fun onServerError(code: Int, message: String?) {
                (view as? CommitView)?.showLoadMoreFailed(ResourceUtils.getString(R.string.server_error))
            }

            override fun onFinished() {

            }

            override fun onNetworkError(e: Throwable) {
                (view as? CommitView)?.showLoadMoreFailed(ResourceUtils.getString(R.string.network_error))
            }

            override fun onData(result: List<Any>) {
                // An empty page ends paging by clearing the cursor, so the next commit shows
                // noMoreItem instead of the load-more footer.
                if (result.isEmpty()) {
                    nextCallback = null
                } else {
                    dataList.addAll(result)
                }
                commitData(true)
            }
        }
        subscribe.subscribe(recommendSubscriber)
        addDisposable(recommendSubscriber.disposable)
    }


    fun startTrendHelper(view: CommitView) {
        // The view is bound first, and the manager then works on the same dataList instance, so
        // its edits appear in the next commitData.
        super.attachView(view)
        trendHelper = TweetListManager(dataList, object : TweetListManager.Callback {
            override fun onItemDeleted(deletedId: String?) {

            }

            override fun onListChanged() {
                commitData(false)
            }

            override fun notifyDataSetChanged() {
                commitData(false)
            }

            override fun onItemUpdated(target: Any?) {
                target?.let { (this@HomeCelebrityPresenter.view as? CommitView)?.notifyModelChanged(it) }
            }

            override fun updateRefreshHeader(isCache: Boolean, delta: Int) {

            }
        })
        trendHelper?.subscribeEvents()
    }
}
