/*
 * Drives the post search feed for one keyword on top of TrendTabPresenter. createDataObservable
 * supplies page 1, and loadNextPage appends later pages to the inherited dataList. The paging
 * state (page, hasMore, isLoading) is reset by onListRefreshed and rolled back when a page comes
 * back empty or fails. notifyModelChanged rebuilds the displayed list from dataList each time,
 * inserting a feedback card and one footer item.
 */
package com.lorrenia.quasato.search.presenter

import com.horadrim.android.sargam.R
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network.model.TrendSecondTransFormer
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.search.model.SearchAllFeedbackViewModel
import com.lorrenia.quasato.trend.base.TrendView
import com.lorrenia.quasato.trend.bean.TrendResponseModel
import com.lorrenia.quasato.trend.subpage.TrendTabPresenter
import com.lorrenia.quasato.trend.transform.FeedFlags
import com.lorrenia.quasato.trend.transform.TrendResponseTransformer
import com.lorrenia.framework.utils.view.ListUtils
import io.reactivex.Observable

class SearchPostFeedFragment constructor(private var keyWord: String = "") : TrendTabPresenter() {
    private var isLoading: Boolean = false
    /**
     * Built once per instance from the keyword and the creation time in milliseconds. Two
     * instances for the same keyword therefore normally get different request paths.
     */
    private val feedTag = "search_post_$keyWord?: tweet_${System.currentTimeMillis()}"
    /**
     * Last page requested. Page 1 comes from createDataObservable; loadNextPage raises the number
     * before requesting and lowers it again on an empty or failed page.
     */
    private var page = 1
    private var hasMore = true

    private val feedbackModel: SearchAllFeedbackViewModel by lazy {
        SearchAllFeedbackViewModel()
    }

    override fun getCurrentPageName() = "search_result"

    override fun getRequestPath(): String = feedTag

    override fun getObserveScheduler(): TrendResponseTransformer {
        return TrendResponseTransformer(FeedFlags(false, false))
    }

    /**
     * Read by notifyModelChanged: while true and there is content, the footer is the loading item.
     */
    override fun hasCallback(): Boolean {
        return hasMore
    }

    override fun getSourceName(): String {
        return ""
    }

    override fun getTabName(): String {
        return "page_search"
    }

    override fun createDataObservable(): Observable<TrendResponseModel> {
        // Always requests page 1, whatever page holds; onListRefreshed resets the paging state to
        // match.
        return api.searchPostTweet(keyWord, 1)
    }

    override fun onListRefreshed() {
        page = 1
        hasMore = true
    }

    override fun loadNextPage() {
        if (isLoading || !hasMore) return
        // Incremented before the request so the call uses the new number; every failure path
        // decrements it back.
        page++
        isLoading = true
        val subscriber = object : ApiSubscriber<Pair<List<Any>, TrendSecondTransFormer>>() {
            override fun onData(data: Pair<List<Any>, TrendSecondTransFormer>) {
                (view as? TrendView)?.checkIfNeedStopScroll()
                val list = data.first
                if (ListUtils.isEmpty(list)) {
                    hasMore = false
                    // Undoes the increment so page again names the last page that had data.
                    page--
                } else {
                    dataList.addAll(list)
                }
                // Runs for empty results too, so once hasMore is false the footer stops being the
                // loading item.
                notifyModelChanged()
                (view as? TrendView)?.checkIfNeedAutoLoadNextPage()
            }

            override fun onServerError(code: Int, message: String) {
                // Errors roll page back but keep hasMore, so a later loadNextPage retries the same
                // page.
                page--
                (view as? TrendView)?.loadMoreFailed(ResourceUtils.getString(R.string.tip_unknown_error))
            }

            override fun onNetworkError(tr: Throwable) {
                page--
                (view as? TrendView)?.loadMoreFailed(ResourceUtils.getString(R.string.network_error))
            }

            override fun onFinished() {
                isLoading = false
            }
        }
        api.searchPostTweet(keyWord, page).map(getObserveScheduler()).compose(CacheTransformers.defaultTransformer()).subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * Builds a fresh list on each call, so the feedback card and the footer never enter dataList.
     */
    override fun notifyModelChanged(notifyNow: Boolean) {
        val models = ArrayList<Any>()
        models.addAll(dataList)
        // The feedback card is placed after the first ten items
        if (!ListUtils.isEmpty(dataList) && (dataList.size > 10)) {
            // With 15 items, the card lands at index 10 and models holds 16 entries before the
            // footer; with exactly 10 items no card is added.
            models.add(10, feedbackModel)
        }
        when {
            // At most one footer is added: the loading item when there is content and more may
            // come, otherwise the no-more item if hasData() holds.
            !ListUtils.isEmpty(models) && hasCallback() -> models.add(loadingItem)
            hasData() -> models.add(noMoreItem)
        }
        (view as? TrendView)?.showModels(models, notifyNow)
    }

}
