/*
 * Supplies a trend-tab feed of videos for one song. The cache key and the API request both read
 * songId, so setSongId comes before loading. Responses pass through a transformer built with
 * isLogin false. notifyModelChanged decides which items the view receives.
 */
package com.lorrenia.quasato.presenter

import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.trend.bean.TrendResponseModel
import com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel
import com.lorrenia.quasato.trend.base.TrendView
import com.lorrenia.quasato.trend.subpage.TrendTabPresenter
import com.lorrenia.quasato.trend.transform.FeedFlags
import com.lorrenia.quasato.trend.transform.TrendResponseTransformer
import io.reactivex.Observable

class SongVideoPresenter : TrendTabPresenter() {
    private var songId: String? = null

    override fun getRequestPath(): String {
        // A null songId gives the key song_video_cache_null, because Kotlin string concatenation
        // renders null as text.
        return "song_video_cache_" + songId
    }

    override fun getObserveScheduler(): TrendResponseTransformer {
        return TrendResponseTransformer(FeedFlags(isLogin = false))
    }

    override fun createDataObservable(): Observable<TrendResponseModel> {
        val httpClient = QuasaToApplication.getApplicationComponent().httpClient
        return httpClient.api().getVideosBySongsRecording(songId)
    }

    fun setSongId(songId: String?) {
        this.songId = songId
    }

    override fun notifyModelChanged(force: Boolean) {
        // Works on a copy, so the filter below never changes dataList.
        val model = ArrayList<Any>()
        val result = ArrayList<Any>()
        model.addAll(dataList)
        // When hasCallback() is true a loading footer is appended. Otherwise the no-more-data
        // footer is added only if hasData() is true, so with neither no footer is shown.
        if (hasCallback()) {
            model.add(loadingItem)
        } else if (hasData()) {
            model.add(noMoreItem)
        }
        // Only original videos (no reposts) plus the footer items are shown
        result.addAll(model.filter { (it is TrendTweetVideoViewModel && it.repost === null) || it is LoadingItemComponent.LoadingModel || it is NoMoreDataComponent.NoMoreDataModel })
        (view as TrendView?)?.showModels(result, false)
    }

    override fun getCurrentPageName(): String {
        return "song_detail:shortvideo"
    }
}
