/*
 * Feeds the hashtag summary list. createDataObservable supplies the API stream, and
 * getObserveScheduler supplies a response transformer with marketing turned off.
 * notifyModelChanged rebuilds what the view shows from the presenter's dataList on every call. It
 * copies the list, adds at most one footer item, keeps only four item types and passes the result
 * to the view.
 */
package com.lorrenia.quasato.hastagvideo

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.common.component.TrendPopularSpaceComponent
import com.lorrenia.quasato.trend.transform.FeedFlags
import com.lorrenia.quasato.trend.transform.TrendResponseTransformer
import com.lorrenia.quasato.hastagvideo.model.HashtagSummaryViewModel
import com.lorrenia.quasato.trend.base.TrendView
import com.lorrenia.quasato.trend.bean.TrendResponseModel
import com.lorrenia.quasato.trend.subpage.TrendTabPresenter
import io.reactivex.Observable

class HashtagSummaryPresenter : TrendTabPresenter() {
    override fun getObserveScheduler(): TrendResponseTransformer {
        AppMethodBeat.i(51475)
        val pt = TrendResponseTransformer(FeedFlags(marketingEnable = false))
        AppMethodBeat.o(51475)
        return pt
    }

    override fun createDataObservable(): Observable<TrendResponseModel> {
        AppMethodBeat.i(51486)
        val observable = api.hashtagSummary
        AppMethodBeat.o(51486)
        return observable
    }

    override fun notifyModelChanged(isReload: Boolean) {
        AppMethodBeat.i(51483)
        val viewModels = ArrayList<Any>()
        val showList = ArrayList<Any>()
        viewModels.addAll(dataList)
        // If hasCallback() is true, the loading item is added and the no-more item is skipped even
        // when data exists. If both checks are false, no footer is added.
        when {
            hasCallback() -> viewModels.add(loadingItem)
            hasData() -> viewModels.add(noMoreItem)
        }

        // Keeps only these four types and drops every other item in dataList, such as load-more or
        // load-tips models. The kept items stay in their original order.
        viewModels.filter {
            return@filter (it is HashtagSummaryViewModel
                    || it is LoadingItemComponent.LoadingModel
                    || it is NoMoreDataComponent.NoMoreDataModel
                    || it is TrendPopularSpaceComponent.PopularSpaceModel)
        }.let {
            showList.addAll(it)
        }
        (view as TrendView?)?.showModels(showList, false)
        AppMethodBeat.o(51483)
    }
}
