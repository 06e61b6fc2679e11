/*
 * Fetches the trend feed for one tab and batches "displayed" item ids into reports. Feed requests
 * use the tab's callback, and their cache path is keyed by both the tab and the current user.
 * reportDisplay collects ids into a shared set, and flushReports posts and empties that set. A
 * flush happens only when the caller signals a stop, or when 10 seconds have passed since the last
 * post.
 */
package com.lorrenia.quasato.trend.subpage

import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.trend.transform.FeedFlags
import com.lorrenia.quasato.trend.transform.TrendResponseTransformer
import com.lorrenia.quasato.picture.PictureRepository
import com.lorrenia.quasato.trend.bean.TrendResponseModel
import com.lorrenia.quasato.trend.bean.UpdateDisplayReportReq
import com.lorrenia.quasato.uploader.v1.util.md5String
import com.lorrenia.quasato.user.UserManager
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class DisplayReportPresenter(canRefresh: Boolean = false) : TrendTabPresenter(canRefresh) {

    /**
     * Ids wait here between flushes; being a set, an id seen twice before a flush is posted once.
     */
    private val pendingIds = mutableSetOf<String>()
    /**
     * Starting at 0 makes the first reportDisplay after construction flush at once, since the
     * elapsed time is far above 10 000 ms.
     */
    private var lastReportTime = 0L


    /**
     * The user id is part of the hash, so two users on the same tab get different paths; if
     * md5String returns null, the current time is used instead.
     */
    override fun getRequestPath(): String = md5String("trend_tab_${trendTab?.key}_${UserManager.instance.getCurrentUserId()}")
            ?: System.currentTimeMillis().toString()

    override fun getObserveScheduler(): TrendResponseTransformer {
        return TrendResponseTransformer(
                FeedFlags(
                        hasHeatShow = true
                )
        )
    }

    override fun createDataObservable(): Observable<TrendResponseModel> {
        val httpClient = PictureRepository.getApi()
        return httpClient.getTrendFeed(trendTab?.callback)
    }

    fun reportDisplay(smIds: Set<String>, isStop: Boolean) {
        pendingIds.addAll(smIds)
        // Example: after a flush at t=0, a call at t=4 s only buffers its ids, while a call at
        // t=10 s, or any call with isStop, posts everything buffered.
        if (isStop || System.currentTimeMillis() - lastReportTime >= 10_000) {
            flushReports()
        }
    }

    override fun getCurrentPageName(): String = super.getCurrentPageName()

    override fun getSourceName(): String = super.getSourceName()

    override fun setAutoLoadEnabled(autoLoad: Boolean) {
        super.setAutoLoadEnabled(autoLoad)
    }

    private fun flushReports() {
        if (pendingIds.isNotEmpty()) {
            QuasaToApplication.getApplicationComponent()
                    .apiClient
                    .apiService
                    .postSquareDisplayTweet(UpdateDisplayReportReq(pendingIds.toList()))
                    .subscribeOn(Schedulers.io())
                    .subscribeQuietly()
            // toList() above copied the ids into the request, so clearing the set here does not
            // empty the list being posted.
            pendingIds.clear()
            lastReportTime = System.currentTimeMillis()
        }
    }
}
