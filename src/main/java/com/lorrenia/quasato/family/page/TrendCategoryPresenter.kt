/*
 * Supplies the moments-tab feed by overriding TrendTabPresenter hooks. It builds each request from
 * the tab's callback URL plus a category chosen from the user's sort preference. Results pass
 * through a TrendResponseTransformer built with FeedFlags(true), and any tab position change only
 * disables auto-load.
 */
package com.lorrenia.quasato.family.page

import com.lorrenia.quasato.trend.transform.FeedFlags
import com.lorrenia.quasato.trend.transform.TrendResponseTransformer
import com.lorrenia.quasato.general.recorder.audio.UriUtils
import com.lorrenia.quasato.picture.PictureRepository
import com.lorrenia.quasato.trend.bean.TrendResponseModel
import com.lorrenia.quasato.trend.subpage.TrendTabPresenter
import com.lorrenia.quasato.uploader.v1.util.md5String
import com.lorrenia.quasato.user.UserPrefs
import io.reactivex.Observable

class TrendCategoryPresenter(isCached: Boolean) : TrendTabPresenter(isCached) {

    override fun getRequestPath(): String {
        // Hashes "trend_tab_" plus the current time, so the path changes from call to call. When
        // md5String yields null, the raw milliseconds string is used instead.
        return md5String("trend_tab_" + System.currentTimeMillis()) ?: System.currentTimeMillis().toString()
    }

    override fun getObserveScheduler(): TrendResponseTransformer {
        return TrendResponseTransformer(FeedFlags(true))
    }

    override fun createDataObservable(): Observable<TrendResponseModel> {
        // Sort type 0 maps to "all"; any other value, such as 1, maps to "origin".
        val orderBy = if (UserPrefs.momentSortType == 0) "all" else "origin"
        val url = UriUtils.appendQueryParam(trendTab?.callback, "category", orderBy)
        return PictureRepository.getApi().getTrendFeed(url)
    }

    override fun setTabPosition(position: Int) {
        setAutoLoadEnabled(false)
    }

    override fun getCurrentPageName(): String {
        return "tab_moments"
    }

    override fun getSourceName(): String {
        return "tab_moments"
    }

    override fun getTabName(): String {
        return "tab_moments"
    }

}
