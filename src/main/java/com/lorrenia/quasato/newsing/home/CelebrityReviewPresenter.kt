/*
 * Drives a cursor-paged list of celebrity reviews shown in a ListView2. requestReviews loads the
 * first page, optionally cache-first, and replaces models; loadMore appends further pages while
 * the last response left a non-empty cursor. Both paths map responses through
 * CelebrityReviewMapper into a Pair of items and next cursor. notifyModelChanged renders a copy of
 * models plus a footer. The loading and loadingMore flags drop overlapping requests, and a refresh
 * cancels any pending load-more so an old page is not appended after the reset.
 */
package com.lorrenia.quasato.newsing.home

import com.horadrim.android.sargam.R
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.event.UserModelEvent
import com.lorrenia.quasato.newsing.bean.CelebrityReview
import com.lorrenia.quasato.newsing.celebrity.CelebrityReviewMapper
import com.lorrenia.quasato.newsing.mvp.ListView2
import com.lorrenia.quasato.newsing.mvp.ModelListPresenter
import com.lorrenia.quasato.trend.util.TweetListManager
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class CelebrityReviewPresenter : ModelListPresenter() {

    /**
     * Created in bindViewer over the same models list and disposed and nulled in detachView.
     */
    private var trendHelper: TweetListManager? = null

    /**
     * Guards requestReviews; cleared in that subscriber's onFinished.
     */
    private var loading: Boolean = false
    private var loadingMore: Boolean = false
    /**
     * Kept only so requestReviews can cancel a pending page request.
     */
    private var loadMoreCall: Disposable? = null
    /**
     * Next-page token; null or empty means no further page, so loadMore before any response
     * reports no more data.
     */
    private var cursor: String? = ""


    /**
     * Never reassigned, only cleared and appended, so the reference handed to TweetListManager
     * keeps seeing the current items.
     */
    private val models: ArrayList<Any> by lazy {
        ReviewListProvider.create()
    }

    private val loadingComponent: LoadingItemComponent.LoadingModel by lazy {
        LoadMoreItemProvider.create()
    }

    private val noMoreComponent: NoMoreDataComponent.NoMoreDataModel by lazy {
        NoMoreDataItemProvider.create()
    }

    private val apiProvider: QuasatoApiClient by lazy {
        ApiServiceProvider.create()
    }

    /**
     * Shared by the cache-first read and the saveToCache write of the first page.
     */
    private val cacheKey = "key_celebrity_reviews_cache"

    fun bindViewer(viewer: ListView2) {
        super.attachView(viewer)
        trendHelper = TweetListManager(models, object : TweetListManager.Callback {
            override fun onListChanged() {
                notifyModelChanged()
            }

            override fun onItemUpdated(model: Any?) {
                model?.let { (viewer as ListView2).notifyDataModelChanged(it) }
            }

            override fun notifyDataSetChanged() {
                viewer.notifyDataSetChanged()
            }

            override fun updateRefreshHeader(refreshing: Boolean, position: Int) {

            }

            override fun onItemDeleted(tweetId: String?) {

            }
        })
        trendHelper?.subscribeEvents()

        // Every UserModelEvent forces a network refresh, bypassing the cache.
        addDisposable(RxEventBus.getInstance().observe(UserModelEvent::class.java).subscribe(object : Consumer<UserModelEvent> {
            override fun accept(t: UserModelEvent) {
                loadData(false)
            }
        }))
    }

    /**
     * bindViewer calls super.attachView itself, so this override does not recurse.
     */
    override fun attachView(mvpView: ListView2) {
        bindViewer(mvpView)
    }

    override fun detachView(retainInstance: Boolean) {
        trendHelper?.dispose()
        trendHelper = null
        super.detachView(retainInstance)
    }

    override fun loadData(fromCache: Boolean) {
        requestReviews(fromCache)
    }


    override fun getViewClass(): Class<*> {
        return ListView2::class.java
    }

    override fun getSourceName(): String {
        return ""
    }

    override fun getCurrentPageName(): String {
        return ""
    }

    override fun loadMore() {
        if (loadingMore) {
            return
        } else {
            loadingMore = true
        }

        // No subscriber runs here, so the flag must be released before returning.
        if (cursor.isNullOrEmpty()) {
            loadingMore = false
            (view as ListView2?)?.loadMoreFailed(ResourceUtils.getString(R.string.no_more_data))
            return
        }
        val subscriber = object : ApiSubscriber<Pair<List<Any>, String?>>() {
            override fun onData(data: Pair<List<Any>, String?>) {
                (view as ListView2?)?.checkIfNeedStopScroll()
                // New items are appended after existing ones, and the cursor advances to the page
                // after this one.
                val newList = data.first;
                cursor = data.second
                models.addAll(newList)
                notifyModelChanged()
                (view as ListView2?)?.checkIfNeedAutoLoadNextPage()
            }

            override fun onNetworkError(throwable: Throwable) {
                (view as ListView2?)?.loadMoreFailed(ResourceUtils.getString(R.string.network_error))
            }

            override fun onServerError(code: Int, message: String) {
                (view as ListView2?)?.loadMoreFailed(ResourceUtils.getString(R.string.tip_unknown_error))
            }

            // Releases the guard so the next scroll can request another page.
            override fun onFinished() {
                loadingMore = false;
            }
        }
        // The cursor is non-empty at this point; page requests skip the cache transformers used
        // for the first page.
        apiProvider.api().getCelebrityReviews(cursor!!).map(
            CelebrityReviewMapper()).compose(
            CacheTransformers.defaultTransformer()).subscribe(subscriber)
        addDisposable(subscriber.disposable)
        loadMoreCall = subscriber.disposable
    }

    /**
     * Example: 20 models with cursor "abc" render 21 rows ending in the loading footer; 20 models
     * with a null cursor end in the no-more footer; no models and no cursor render an empty list.
     */
    override fun notifyModelChanged(hasMore: Boolean) {
        val currentView = view
        // A copy, so footer items never enter models.
        val showModels: ArrayList<Any> = ArrayList()
        showModels.addAll(models)
        if (hasCursor()) {
            showModels.add(loadingComponent)
        } else {
            if (hasModels()) {
                showModels.add(noMoreComponent)
            }
        }
        (currentView as ListView2?)?.showModels(showModels, hasMore)
    }

    private fun hasModels(): Boolean {
        return models.isNotEmpty()
    }

    private fun addModels(models: List<Any>) {
        this.models.addAll(models)
    }

    private fun requestReviews(fromCache: Boolean) {
        if (loading) {
            return
        }
        loading = true
        // Cleared so hasCursor is false and loadMore bails until the fresh page sets a new cursor.
        cursor = null
        if (loadMoreCall != null && !loadMoreCall!!.isDisposed) {
            loadMoreCall?.dispose()
        }
        // Reset directly so loadMore is not blocked by the cancelled call.
        loadingMore = false
        // The full-screen loader appears only when nothing is on screen yet.
        if (!hasModels()) {
            (view as ListView2?)?.showLoading()
        }
        val subscriber = object : ApiSubscriber<Pair<List<Any>, String?>>() {
            override fun onData(data: Pair<List<Any>, String?>) {
                val newModels = data.first
                cursor = data.second
                // An empty page with nothing shown just rerenders; an empty page over existing
                // items falls through and clears them.
                if (ListUtils.isEmpty(newModels) && !hasModels()) {
                    notifyModelChanged()
                    return
                }
                models.clear()
                addModels(newModels);
                notifyModelChanged(false)
                (view as ListView2?)?.checkIfNeedAutoLoadNextPage()
            }

            override fun onNetworkError(throwable: Throwable) {
                // Existing items stay visible on failure; the error page replaces them only when
                // the list is empty.
                if (!hasModels()) {
                    (view as ListView2?)?.showNetWorkError(ResourceUtils.getString(R.string.network_error),
                        ResourceUtils.getString(R.string.retry))
                }
            }

            override fun onServerError(code: Int, message: String) {
                if (!hasModels()) {
                    (view as ListView2?)?.showError(ResourceUtils.getString(R.string.trend_no_content_tips),
                        ResourceUtils.getString(R.string.retry))
                }
                // The toast is shown even when the error page is also shown.
                ToastUtils.showShort(ResourceUtils.getString(R.string.tip_unknown_error))
            }

            override fun onFinished() {
                (view as ListView2?)?.refreshComplete()
                loading = false
            }
        }
        val apiService = apiProvider.api().getCelebrityReviews()
        // From cache: serve the cached page first; otherwise store the fresh response in the cache
        (if (fromCache) apiService.compose(
            CacheTransformers.cacheFirst<CursorResponse<CelebrityReview>>(cacheKey,
                ReviewListTypeToken().type)) else {
            CacheTransformers.saveToCache(cacheKey, apiService)
            apiService
        }).map(
            CelebrityReviewMapper()).compose(
            CacheTransformers.defaultTransformer()).subscribe(subscriber)
        // Not stored like loadMoreCall; overlapping refreshes are prevented by the loading flag
        // instead.
        addDisposable(subscriber.disposable)
    }

    fun hasCursor(): Boolean {
        // Whitespace-only cursors count as absent, so the footer switches to no-more.
        return !cursor?.trim().isNullOrEmpty()
    }
}
