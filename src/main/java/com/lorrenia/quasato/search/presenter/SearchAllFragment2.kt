/*
 * Fetches further pages of post search results for a fixed keyword and hands them to a
 * SearchPostView. requestData is the single entry point. It skips the call while a request is in
 * flight or after the results have run out. Otherwise it requests the current page through the API
 * client and maps the response with a TrendResponseTransformer. The subscriber then updates page
 * and hasMore from what came back.
 */
package com.lorrenia.quasato.search.presenter

import com.horadrim.android.sargam.R
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network.model.TrendSecondTransFormer
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.search.fragment.SearchPostBasePresenter
import com.lorrenia.quasato.search.fragment.SearchPostView
import com.lorrenia.quasato.trend.transform.FeedFlags
import com.lorrenia.quasato.trend.transform.TrendResponseTransformer

class SearchAllFragment2 constructor(
        private val keyword: String
) : SearchPostBasePresenter() {

    /**
     * True from the start of a request until onFinished, so a second requestData call is ignored
     * while one is in flight.
     */
    private var isLoading = false
    /**
     * Next page to request. It starts at 2 and grows by one only after a non-empty page arrives,
     * so a failed request asks for the same page again next time.
     */
    private var page = 2
    /**
     * Cleared once a page comes back empty. Nothing in this class sets it back, so requestData
     * does nothing from then on.
     */
    private var hasMore = true

    private val api: QuasatoApiClient by lazy {
        QuasaToApplication.getApplicationComponent().apiClient
    }

    override fun getViewClass(): Class<*> {
        return SearchPostView::class.java
    }

    override fun requestData() {

        if (isLoading || !hasMore) {
            return
        }
        isLoading = true
        val subscriber = object : ApiSubscriber<Pair<List<Any>, TrendSecondTransFormer>>() {
            override fun onData(data: Pair<List<Any>, TrendSecondTransFormer>) {
                (view as? SearchPostView)?.checkIfNeedStopScroll()
                val list = data.first
                // An empty page ends paging and leaves the page number unchanged.
                if (ListUtils.isEmpty(list)) {
                    hasMore = false
                    (view as? SearchPostView)?.noMoreData()
                } else {
                    page++
                    (view as? SearchPostView)?.showModels(list)
                }
                (view as? SearchPostView)?.checkIfNeedAutoLoadNextPage()
            }

            // Server and network errors only show a toast and leave page and hasMore as they were,
            // so the next requestData retries the same page.
            override fun onServerError(code: Int, message: String) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.tip_unknown_error))
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
            }

            // Resets isLoading whatever the outcome, then lets the view decide whether to pull the
            // next page.
            override fun onFinished() {
                isLoading = false
                (view as? SearchPostView)?.checkIfNeedAutoLoadNextPage()
            }
        }
        api.searchPostTweet(keyword, page).map(createScheduler()).compose(CacheTransformers.defaultTransformer()).subscribe(subscriber)
        // The request's disposable is added to the presenter's collection with addDisposable.
        addDisposable(subscriber.disposable)
    }

    private fun createScheduler(): TrendResponseTransformer {
        return TrendResponseTransformer(FeedFlags(false, false))
    }

    override fun getCurrentPageName() = "search_result"
    override fun getSourceName(): String {
        return "search_result:all"
    }
}
