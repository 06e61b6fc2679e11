/*
 * Handles clicks and log reports for video tweet cards on trend feeds. An item click opens the
 * reposted tweet if there is one, otherwise the card's own tweet, through ActivityJumpUtil. A
 * close click sends a dislike whose result is ignored. Before logging, exposure, show and close
 * reports get the tab label set by setTabLabel.
 */
package com.lorrenia.quasato.feedaction

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.contentclassify.topic.detail.TopicDetailActivity
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.tweet.action.TweetActions
import com.lorrenia.quasato.trend.bean.TrendTabLabel
import com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel
import com.lorrenia.quasato.trend.component.TrendPopularPostTraceAdapter
import com.lorrenia.quasato.tweet.model.TweetContainerBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean

class TrendVideoTweetHandler(
        pageName: String?,
        sourceName: String?,
        followTag: String,
        httpClient: QuasatoApiClient,
        manager: FragmentManager?) : TrendPopularPostTraceAdapter.TrendPostActionListener<TrendTweetVideoViewModel> {

    private var pageName: String? = ""
    private var sourceName: String? = ""
    private var tabLabel: TrendTabLabel? = null

    init {
        this.pageName = pageName
        this.sourceName = sourceName
    }

    override fun onItemClick(ctx: Context?, mask: Int, model: TrendTweetVideoViewModel, position: Int) {
        // The repost's inner tweet wins over the card's own tweet, so the id check below uses that
        // tweet's id.
        val repost = model.repost?.tweetBean ?: model.tweetBean
        val tweetId = repost?.tweetId
        // Nothing opens when neither tweet exists or the chosen tweet's id is blank.
        if (repost == null || tweetId.isNullOrBlank()) return
        val container = TweetContainerBean(model.containerId, model.containerType, repost)
        val topicId = (ctx as? TopicDetailActivity)?.topicId
        // Unlike the music handler, pageName is logged as it is, with no page tag added. The log
        // info and reason still come from the outer tweet, even when a repost was opened.
        val tweetTrendLogBean = TweetTrendLogBean(pageName, position.toString(), model.grade, model.tweetBean?.rInfo, topicId)
        ActivityJumpUtil.openTweetContent(ctx, tweetId, container, tweetTrendLogBean, model.tweetBean?.rReason)
    }

    override fun onCloseForYouClick(ctx: Context?, model: TrendTweetVideoViewModel) {
        // No request is sent when the tweet id is null; a missing grade is sent as 0, and
        // VideoTweetCallback ignores the result.
        val tweetId = model?.tweetId ?: return
        TweetActions.dislikeTweet(tweetId, model?.grade
                ?: 0).subscribe(VideoTweetCallback())
    }

    override fun reportExpose(params: MutableMap<String, Any?>) {
        tabLabel?.let { params["tag_id"] = it.labelId; params["tag_type"] = it.labelType }
        TrendLogHelper.logCardEvent(params, pageName, sourceName)
    }

    override fun reportShow(params: MutableMap<String, Any?>) {
        tabLabel?.let { params["tag_id"] = it.labelId; params["tag_type"] = it.labelType }
        TrendLogHelper.logCardEventInstant(params, pageName, sourceName)
    }

    override fun reportClose(params: MutableMap<String, Any?>) {
        tabLabel?.let { params["tag_id"] = it.labelId; params["tag_type"] = it.labelType }
        TrendLogHelper.logDeleteEvent(params, pageName, sourceName)
    }


    fun setPageTag(pageTag: String) {
    }

    fun setTabLabel(tabLabel: TrendTabLabel?) {
        this.tabLabel = tabLabel
    }
}
