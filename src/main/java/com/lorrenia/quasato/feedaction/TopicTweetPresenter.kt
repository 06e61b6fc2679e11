/*
 * Reports show, expose and close events for trend post cards and handles clicks on them. An item
 * click opens the image preview of the post, or of the post it reposts; a close on a for-you card
 * sends a dislike carrying the post's grade. When a tab label has been set through setTabLabel,
 * each report first adds tag_id and tag_type to the caller's params map, then logs it with the
 * source and fromPage captured at construction. Without a label, the params pass through
 * unchanged.
 */
package com.lorrenia.quasato.feedaction

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.contentclassify.topic.detail.TopicDetailActivity
import com.lorrenia.quasato.detail.PreviewActivity
import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.tweet.action.TweetActions
import com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel
import com.lorrenia.quasato.trend.bean.TrendTabLabel
import com.lorrenia.quasato.trend.bean.TrendTweetImageViewModel
import com.lorrenia.quasato.trend.component.TrendPopularPostTraceAdapter
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean

class TopicTweetPresenter(sourceName: String?, fromPageName: String?, followTag: String, httpClient: QuasatoApiClient, manager: FragmentManager?) : TrendPopularPostTraceAdapter.TrendPostActionListener<TrendBaseTweetViewModel> {

    private var source: String? = ""
    private var fromPage: String? = ""
    /**
     * Null until setTabLabel is called; setting it back to null stops the tag fields from being
     * added.
     */
    private var tabLabel: TrendTabLabel? = null

    init {
        AppMethodBeat.i(35214)
        source = sourceName
        fromPage = fromPageName
        AppMethodBeat.o(35214)
    }

    override fun reportShow(params: MutableMap<String, Any?>) {
        AppMethodBeat.i(35187)

        // Writes into the caller's map, so the caller also sees the tag keys after this call.
        tabLabel?.let {
            params.put("tag_id", it.labelId)
            params.put("tag_type", it.labelType)
        }

        TrendLogHelper.logCardEventInstant(params, source, fromPage)
        AppMethodBeat.o(35187)
    }

    override fun reportExpose(params: MutableMap<String, Any?>) {
        AppMethodBeat.i(35188)

        tabLabel?.let {
            params.put("tag_id", it.labelId)
            params.put("tag_type", it.labelType)
        }

        TrendLogHelper.logCardEvent(params, source, fromPage)
        AppMethodBeat.o(35188)
    }

    override fun reportClose(params: MutableMap<String, Any?>) {
        AppMethodBeat.i(35190)

        tabLabel?.let {
            params.put("tag_id", it.labelId)
            params.put("tag_type", it.labelType)
        }

        TrendLogHelper.logDeleteEvent(params, source, fromPage)

        AppMethodBeat.o(35190)
    }

    override fun onItemClick(context: Context?, position: Int, model: TrendBaseTweetViewModel, index: Int) {
        AppMethodBeat.i(35182)
        // A null context ends the call early. The model must be a TrendTweetImageViewModel,
        // because the cast throws for any other subtype.
        openRepostPreview(context ?: return, position, model as TrendTweetImageViewModel, index)
        AppMethodBeat.o(35182)
    }

    fun openRepostPreview(context: Context, position: Int, model: TrendTweetImageViewModel, index: Int) {
        AppMethodBeat.i(35179)
        // For a repost the images come from the reposted tweet, otherwise from the tweet itself.
        // If the chosen bean or its image list is null, no preview opens.
        val bean = if (model.tweetType == "repost") {
            model.tweetBean?.repost
        } else {
            model.tweetBean
        }
        // Only a TopicDetailActivity context supplies a topic id; with any other context the log
        // bean receives null.
        val topicId = (context as? TopicDetailActivity)?.topicId
        // Null image urls are dropped, the preview always starts at the first image, and index is
        // logged as a string.
        bean?.images?.mapNotNull { it.url }?.let { urls -> PreviewActivity.launch(context, urls, 0, bean.user?.stageName, bean, TweetTrendLogBean(source, index.toString(), bean.grade, bean.rInfo, topicId)) }
        AppMethodBeat.o(35179)
    }

    override fun onCloseForYouClick(context: Context?, model: TrendBaseTweetViewModel) {
        AppMethodBeat.i(35203)
        submitTweetGrade(context ?: return, model as TrendTweetImageViewModel)
        AppMethodBeat.o(35203)
    }

    fun submitTweetGrade(context: Context, model: TrendTweetImageViewModel?) {
        AppMethodBeat.i(35200)
        // Nothing is sent without a tweet id, and a null grade is sent as 0.
        model?.tweetId?.let { TweetActions.dislikeTweet(it, model?.grade ?: 0).subscribe(TweetGradeCallback()) }
        AppMethodBeat.o(35200)
    }

    /**
     * The dislike result is ignored: each callback is empty apart from trace calls.
     */
    class TweetGradeCallback internal constructor() : ApiSubscriber<EmptyResponse>() {

        override fun onData(model: EmptyResponse) {
            AppMethodBeat.i(35181)
            onTweetGradeSuccess(model)
            AppMethodBeat.o(35181)
        }

        fun onTweetGradeSuccess(model: EmptyResponse?) {}

        override fun onNetworkError(e: Throwable) {
            AppMethodBeat.i(35178)
            AppMethodBeat.o(35178)
        }

        override fun onServerError(code: Int, message: String?) {
        }

        override fun onFinished() {}
    }

    fun setTabLabel(label: TrendTabLabel?) {
        tabLabel = label
    }

    fun setPageTag(pageTag: String) {
        AppMethodBeat.i(35211)
        AppMethodBeat.o(35211)
    }
}
