/*
 * Configures the shared trend-feed presenter to search one user's posts. It supplies the request
 * path, response transformer, data source, and page and source names that TrendTabPresenter asks
 * for.
 */
package com.lorrenia.quasato.profile.presenter

import com.lorrenia.quasato.QuasaToApplication
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.trend.bean.TrendResponseModel
import com.lorrenia.quasato.trend.subpage.TrendTabPresenter
import com.lorrenia.quasato.trend.transform.FeedFlags
import com.lorrenia.quasato.trend.transform.TrendResponseTransformer
import io.reactivex.Observable

class ProfileSearchFeedPresenter(private var keyWord: String?, private var targetUid: String?) : TrendTabPresenter() {
    /**
     * Built once at construction from keyWord and the current time in milliseconds, so each
     * presenter instance returns its own fixed request path.
     */
    private val cacheKey = "profile_search_$keyWord?: tweet_${System.currentTimeMillis()}"
    override fun getRequestPath(): String {
        return cacheKey
    }

    override fun getObserveScheduler(): TrendResponseTransformer {
        AppMethodBeat.i(44913)
        val transformer = TrendResponseTransformer(FeedFlags(true))
        AppMethodBeat.o(44913)
        return transformer
    }

    override fun createDataObservable(): Observable<TrendResponseModel> {
        AppMethodBeat.i(44916)
        // Both constructor values are passed to the search call unchanged, including when they are
        // null.
        val observable = QuasaToApplication.getApplicationComponent().httpClient.searchProfileFeed(keyWord, targetUid)
        AppMethodBeat.o(44916)
        return observable
    }

    override fun getCurrentPageName(): String {
        return "moments_search"
    }

    override fun getSourceName(): String {
        return "moments_search"
    }
}
