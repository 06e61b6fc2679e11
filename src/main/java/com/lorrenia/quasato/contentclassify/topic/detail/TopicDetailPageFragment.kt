/*
 * Builds the item list a trend view shows on a topic detail tab, on top of the shared tab
 * presenter. Each request gets a new path, and responses go through a transformer built with
 * FeedFlags(true). notifyModelChanged copies the presenter's dataList and appends a loading item
 * when hasCallback() is true, or a no-more item when there is data. For tab types 2 and 3 it then
 * filters that copy and puts the popular-space item first, before it hands the list to the view's
 * showModels.
 */
package com.lorrenia.quasato.contentclassify.topic.detail

import com.lorrenia.common.component.LoadingItemComponent.LoadingModel
import com.lorrenia.common.component.NoMoreDataComponent.NoMoreDataModel
import com.lorrenia.common.component.TrendPopularSpaceComponent.PopularSpaceModel
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.trend.base.TrendView
import com.lorrenia.quasato.trend.bean.TrendTweetMusicAudioViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetMusicVideoViewModel
import com.lorrenia.quasato.trend.subpage.TrendTabPresenter
import com.lorrenia.quasato.trend.transform.FeedFlags
import com.lorrenia.quasato.trend.transform.TrendResponseTransformer
import com.lorrenia.quasato.uploader.v1.util.md5String

class TopicDetailPageFragment : TrendTabPresenter() {
    /**
     * Only 2 and 3 turn on filtering; null, the default 1 or any other value shows the full copy.
     */
    var tabType: Int? = 1
    /**
     * One instance is reused on every call, so the indexOf check below can find it if dataList
     * already holds it.
     */
    private val popularSpaceItem: PopularSpaceModel by lazy {  PopularSpaceModel("") }

    /**
     * The path is the MD5 of "trend_tab_" plus the current millis, or the raw millis when hashing
     * gives null, so the path changes on each call.
     */
    override fun getRequestPath(): String {
        return md5String("trend_tab_" + System.currentTimeMillis()) ?: System.currentTimeMillis().toString()
    }

    override fun getObserveScheduler(): TrendResponseTransformer {
        return TrendResponseTransformer(FeedFlags(true))
    }

    override fun notifyModelChanged(scrollToTop: Boolean) {
        val copiedModels = mutableListOf<Any>()
        val dataCopy = mutableListOf<Any>()
        // Work on a copy so the trailing loading or no-more item is never added to dataList.
        dataCopy.addAll(dataList)
        if (hasCallback()) {
            dataCopy.add(loadingItem)
        } else if (hasData()) {
            dataCopy.add(noMoreItem)
        }

        if (tabType == 2 || tabType == 3) {
            // these tabs show only original posts plus the list decoration items
            copiedModels.addAll(dataCopy.filter {
                (it is TrendTweetMusicAudioViewModel && it.repost == null) ||
                        (it is TrendTweetMusicVideoViewModel && it.repost == null) ||
                        it is LoadingModel ||
                        it is NoMoreDataModel ||
                        it is PopularSpaceModel
            })
            // The space item is added only when something survived the filter and only if it is
            // not already in the list, e.g. [audio, loading] becomes [space, audio, loading].
            if (!ListUtils.isEmpty(copiedModels)) {
                val indexOfFirst = copiedModels.indexOf(popularSpaceItem)
                if (indexOfFirst < 0) {
                    copiedModels.add(0, popularSpaceItem)
                }
            }
        } else {
            copiedModels.addAll(dataCopy)
        }

        (view as TrendView?)?.showModels(copiedModels, scrollToTop)
    }
}
