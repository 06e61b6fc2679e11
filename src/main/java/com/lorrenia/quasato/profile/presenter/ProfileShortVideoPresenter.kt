/*
 * Shows profile short videos by reusing the paging of TrendTabPresenter while narrowing what is
 * displayed. notifyModelChanged copies the loaded data, adds a loading or no-more footer, keeps
 * only non-repost videos and helper models, and puts a popular-space header first when anything is
 * left. The request path comes from hashing the tab callback.
 */
package com.lorrenia.quasato.profile.presenter

import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.common.component.TrendPopularSpaceComponent
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.trend.transform.FeedFlags
import com.lorrenia.quasato.trend.transform.TrendResponseTransformer
import com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel
import com.lorrenia.quasato.trend.subpage.TrendTabPresenter
import com.lorrenia.quasato.uploader.v1.util.md5String

class ProfileShortVideoPresenter : TrendTabPresenter() {

    /**
     * Only one header instance exists, so the contains check in notifyModelChanged compares
     * against that same object on every call.
     */
    private val popularSpace: TrendPopularSpaceComponent.PopularSpaceModel by lazy {
        TrendPopularSpaceComponent.PopularSpaceModel("")
    }

    override fun getRequestPath(): String {
        // With no tab or callback, the empty string is hashed. If md5String returns null, the
        // current time in milliseconds is used, so the path then differs on each call.
        return md5String(trendTab?.callback ?: "") ?: System.currentTimeMillis().toString()
    }

    override fun getObserveScheduler(): TrendResponseTransformer {
        return TrendResponseTransformer(FeedFlags(true))
    }

    override fun notifyModelChanged(isMore: Boolean) {
        val dataList = mutableListOf<Any>()
        val showList = mutableListOf<Any>()

        dataList.addAll(this.dataList)

        // Only the first true branch runs, so a pending callback adds the loading item even when
        // there is data, and neither footer is added when both checks are false.
        when {
            hasCallback() -> dataList.add(loadingItem)
            hasData() -> dataList.add(noMoreItem)
        }
        // Only original (non-repost) videos and the list's helper items are shown
        dataList.filter {
            (it is TrendTweetVideoViewModel && it.repost == null) ||
                    it is LoadingItemComponent.LoadingModel ||
                    it is NoMoreDataComponent.NoMoreDataModel ||
                    it is TrendPopularSpaceComponent.PopularSpaceModel
        }.apply { showList.addAll(this) }

        // For example, loaded data holding only reposts with hasData true leaves showList as
        // [noMoreItem], which is not empty, so the result is [popularSpace, noMoreItem].
        if (!ListUtils.isEmpty(showList) && !showList.contains(popularSpace)) {
            showList.add(0, popularSpace)
        }
        view?.showModels(showList, false)
    }

    override fun getCurrentPageName(): String = "profile:shortvideo"
}
