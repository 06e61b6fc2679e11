/*
 * Adapts the trend tab presenter to the recording's all-videos list. It derives the request path
 * from the current recording id and supplies a response transformer built with FeedFlags(true).
 * notifyModelChanged rebuilds the displayed list from dataList on every change: it adds one
 * footer, keeps only the supported model types, and puts one shared spacer item at the top.
 */
package com.lorrenia.quasato.contentclassify.bgm

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.common.component.TrendPopularSpaceComponent
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.activity.BgmRecordingVideoActivity
import com.lorrenia.quasato.trend.transform.FeedFlags
import com.lorrenia.quasato.trend.transform.TrendResponseTransformer
import com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel
import com.lorrenia.quasato.trend.subpage.TrendTabPresenter
import com.lorrenia.quasato.uploader.v1.util.md5String

class BgmVideoListPresenter : TrendTabPresenter() {

    init {
        AppMethodBeat.i(45694)
        AppMethodBeat.o(45694)
    }

    override fun getCurrentPageName(): String {
        return "recording_allvideo"
    }

    override fun getRequestPath(): String {
        AppMethodBeat.i(45690)
        // One path per recording id. If md5String returns null, the current time in milliseconds is
        // used, so each such call yields a different path.
        val fileName = md5String("trend_tab_bgm_video_" + BgmRecordingVideoActivity.currentId())
        val requestPath = fileName ?: System.currentTimeMillis().toString()
        AppMethodBeat.o(45690)
        return requestPath
    }

    override fun getObserveScheduler(): TrendResponseTransformer {
        AppMethodBeat.i(45683)
        val trendApiTransform = TrendResponseTransformer(FeedFlags(true))
        AppMethodBeat.o(45683)
        return trendApiTransform
    }

    /**
     * 通知更新全部内容
     */
    override fun notifyModelChanged(hasNext: Boolean) {
        AppMethodBeat.i(45688)
        val modellist = java.util.ArrayList<Any?>()
        val showlist = java.util.ArrayList<Any>()
        modellist.addAll(dataList)
        // A loading footer is added when a callback is pending; otherwise a no-more footer is
        // added, but only when there is data. An empty dataList with no callback therefore gets no
        // footer.
        if (hasCallback()) {
            modellist.add(loadingItem)
        } else if (hasData()) {
            modellist.add(noMoreItem)
        }
        // Only videos without a repost, the loading and no-more footers, and spacer models are
        // kept, so every other item in dataList is dropped from view.
        showlist.addAll(modellist.filterNotNull().filter { (it is TrendTweetVideoViewModel && it.repost == null) || it is LoadingItemComponent.LoadingModel || it is NoMoreDataComponent.NoMoreDataModel || it is TrendPopularSpaceComponent.PopularSpaceModel })
        // The spacer is prepended only when something is shown, and at most once. For example,
        // dataList [v1, v2] with no callback becomes [spacer, v1, v2, noMore], while an empty
        // result stays empty.
        if (!ListUtils.isEmpty(showlist) && !showlist.contains(popularSpaceItem)) showlist.add(0, popularSpaceItem)
        view?.showModels(showlist, false)
        AppMethodBeat.o(45688)
    }

    /**
     * A single lazily built instance is reused across rebuilds, so the contains check can find it.
     */
    private val popularSpaceItem by lazy {
        AppMethodBeat.i(45693)
        val popularSpaceModel = TrendPopularSpaceComponent.PopularSpaceModel("")
        AppMethodBeat.o(45693)
        popularSpaceModel
    }
}
