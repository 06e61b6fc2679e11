/*
 * Configures a trend tab presenter for the celebrity duet list. Data comes from the api service's
 * celebrityDuets observable and passes through a TrendResponseTransformer built with
 * FeedFlags(true). One fixed string serves as page, source and tab name.
 */
package com.lorrenia.quasato.newsing.home

import com.lorrenia.quasato.trend.transform.FeedFlags
import com.lorrenia.quasato.trend.transform.TrendResponseTransformer
import com.lorrenia.quasato.trend.bean.TrendResponseModel
import com.lorrenia.quasato.trend.subpage.TrendTabPresenter
import com.lorrenia.quasato.uploader.v1.util.md5String
import io.reactivex.Observable

class CelebrityDuetListPage : TrendTabPresenter() {

    override fun getRequestPath(): String {
       // The path is an MD5 of a fixed string; if md5String returns null the current time in
       // milliseconds is used, so the path then differs on every call.
       return md5String("celebrity_duet_invite") ?: System.currentTimeMillis().toString()
    }

    override fun getObserveScheduler(): TrendResponseTransformer {
        return TrendResponseTransformer(FeedFlags(true))
    }

    override fun createDataObservable(): Observable<TrendResponseModel> {
        return api.apiService.celebrityDuets
    }

    override fun getCurrentPageName(): String {
        return "celebrity_duet_detail"
    }

    override fun getSourceName(): String {
        return "celebrity_duet_detail"
    }

    override fun getTabName(): String {
        return "celebrity_duet_detail"
    }

}
