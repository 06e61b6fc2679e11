/*
 * Base for tab-driven trend feeds. The tab category supplies the cache key, the feed callback and
 * the page, source and tab names, all of which fall back to "main" when no tab is set.
 */
package com.lorrenia.quasato.trend.subpage

import com.lorrenia.quasato.picture.PictureRepository
import com.lorrenia.quasato.trend.base.TrendListPresenter
import com.lorrenia.quasato.trend.bean.TrendResponseModel
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory
import com.lorrenia.quasato.uploader.v1.util.md5String
import io.reactivex.Observable

abstract class TrendTabPresenter(canRefresh: Boolean = false) : TrendListPresenter(canRefresh) {
    var trendTab: TrendTabCategory? = null

    /**
     * With no tab, the hashed text is "trend_tab_null"; the time fallback gives a different path
     * on every call.
     */
    override fun getRequestPath(): String = md5String("trend_tab_${trendTab?.key}") ?: System.currentTimeMillis()
            .toString()

    override fun createDataObservable(): Observable<TrendResponseModel> {
        val httpClient = PictureRepository.getApi()
        // A missing tab passes a null callback to getTrendFeed.
        return httpClient.getTrendFeed(trendTab?.callback)
    }

    override fun getCurrentPageName(): String = trendTab?.key?.lowercase() ?: "main"

    override fun getSourceName(): String = trendTab?.key ?: "main"

    override fun getTabName(): String {
        return trendTab?.key ?: "main"
    }
}
