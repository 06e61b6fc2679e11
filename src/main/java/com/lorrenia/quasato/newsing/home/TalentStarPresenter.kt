/*
 * Feed presenter for the talent star tab. It supplies the homeTalentStars observable and a
 * response transformer built with FeedFlags(true). It returns "talent_star_page" as the tab, page
 * and source name.
 */
package com.lorrenia.quasato.newsing.home

import com.lorrenia.quasato.trend.transform.FeedFlags
import com.lorrenia.quasato.trend.transform.TrendResponseTransformer
import com.lorrenia.quasato.trend.bean.TrendResponseModel
import com.lorrenia.quasato.trend.subpage.TrendTabPresenter
import io.reactivex.Observable

// 达人tab
class TalentStarPresenter : TrendTabPresenter() {

    override fun getObserveScheduler(): TrendResponseTransformer =
        TrendResponseTransformer(FeedFlags(true))

    override fun createDataObservable(): Observable<TrendResponseModel> {
        return api.api().homeTalentStars
    }

    override fun getTabName(): String {
        return "talent_star_page"
    }

    override fun getCurrentPageName(): String {
        return "talent_star_page"
    }

    override fun getSourceName(): String {
        return "talent_star_page"
    }
}
