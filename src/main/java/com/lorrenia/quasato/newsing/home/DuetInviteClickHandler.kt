/*
 * Handles clicks and log reports from trend music cards. Report calls forward the given params
 * with the stored page and source names to TrendLogHelper. A card click opens the content screen
 * when the item is a repost, otherwise it queues the card's recordings in the player and publishes
 * a StreamRequest to the event bus and to callback; a click on the music part always takes the
 * playback path. Closing a card sends a dislike whose result is ignored, and openDuetRecordings
 * logs a click and hands the recordings to RecordingDispatcher.
 */
package com.lorrenia.quasato.newsing.home

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.contentclassify.topic.detail.TopicDetailActivity
import com.lorrenia.quasato.detail.ContentActivity
import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.player.PlayExtras
import com.lorrenia.quasato.player.PlayerFacade
import com.lorrenia.quasato.player.PlayerListHelper
import com.lorrenia.quasato.player.event.StreamRequest
import com.lorrenia.quasato.cache.RecordingDispatcher
import com.lorrenia.quasato.trend.base.TrendBaseFragment
import com.lorrenia.quasato.trend.bean.TrendTweetMusicViewModel
import com.lorrenia.quasato.trend.component.TrendMusicTraceAdapter
import com.lorrenia.quasato.tweet.action.TweetActions
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean

class DuetInviteClickHandler<M : TrendTweetMusicViewModel>(
        pageName: String?,
        sourceName: String?,
        followTag: String,
        httpClient: QuasatoApiClient,
        childFragmentManager: FragmentManager) : TrendMusicTraceAdapter.TrendMusicActionListener<M> {

    private var pageName: String? = ""
    private var sourceName: String? = ""
    // Set from the constructor's followTag in init.
    private var followTag: String = ""

    /**
     * Replaces the empty-string defaults with the constructor values; the nullable names can still
     * end up null.
     */
    init {
        this.pageName = pageName
        this.sourceName = sourceName
        this.followTag = followTag
    }

    /**
     * reportShow uses the instant card logger and reportExpose the plain one, both with the same
     * stored names.
     */
    override fun reportShow(params: MutableMap<String, Any?>) {
        TrendLogHelper.logCardEventInstant(params, pageName, sourceName)
    }

    override fun reportExpose(params: MutableMap<String, Any?>) {
        TrendLogHelper.logCardEvent(params, pageName, sourceName)
    }

    override fun reportClose(params: MutableMap<String, Any?>) {
        TrendLogHelper.logDeleteEvent(params, pageName, sourceName)
    }

    /**
     * 底部功能栏 查看详情 查看音频详情
     * 列表里点击 打开播放列表
     * 点击音频封面 打开详情
     */
    override fun onMusicItemClick(context: Context?, position: Int, item: M, bindingAdapterPosition: Int) {
        // A non-null repost picks the branch: reposts open the content screen, every other item
        // starts playback.
        val repost = item.repost
        if (repost != null) {
            val tweetId = item.tweetId
            // For a repost with a null or blank tweet id the click does nothing.
            if (!tweetId.isNullOrBlank()) {
                // topicId is set only when the context is a TopicDetailActivity, otherwise it is
                // null.
                val topicId = (context as? TopicDetailActivity)?.topicId
                val tweetTrendLogBean = TweetTrendLogBean(
                        data_source = PlayerListHelper.appendPlayDetailTracker(pageName, followTag),
                        index = "$bindingAdapterPosition",
                        data_grade = item.tweetBean?.grade,
                        rInfo = item.tweetBean?.rInfo,
                        topicId = topicId
                )
                // With a null context the log bean is built but no screen opens.
                if (context != null) ContentActivity.start(
                        context,
                        tweetId,
                        item.tweetBean,
                        false,
                        tweetTrendLogBean
                )
            }
        } else {
            val topicId = (context as? TopicDetailActivity)?.topicId
            val recordings = item.theMusic?.recordings
            // Playback always uses mode position 0; null recordings make playRecordings do
            // nothing, yet the stream request below is still published.
            playRecordings(recordings,
                    0,
                    TweetTrendLogBean(
                            data_source = PlayerListHelper.appendPlayDetailTracker(pageName, followTag),
                            index = "$bindingAdapterPosition",
                            data_grade = item.grade,
                            rInfo = item.tweetBean?.rInfo,
                            topicId = topicId
                    ),
                    item.tweetBean?.rReason
            )
            // The request carries followTag and the list position
            // rather than the binding position.
            val stream = StreamRequest(this.followTag, position)
            // Goes to the event bus first, then to callback when one is set.
            RxEventBus.getInstance().post(stream)
            callback?.onAddData(stream)
        }
    }

    override fun onCloseForYouClick(context: Context?, item: M) {
        // Nothing is sent when tweetId is null; a null grade is sent as 0.
        item?.tweetId?.let {
            TweetActions.dislikeTweet(it, item?.grade ?: 0)
                    .subscribe(DuetRequestCallback())
        }

    }

    /**
     * Same steps as the non-repost branch of onMusicItemClick, except topicId is always null.
     */
    override fun onMusicPartClick(context: Context?, position: Int, item: M, bindingAdapterPosition: Int) {
        val recordings = item.theMusic?.recordings
        playRecordings(recordings,
                0,
                TweetTrendLogBean(
                        data_source = PlayerListHelper.appendPlayDetailTracker(pageName, followTag),
                        index = "$bindingAdapterPosition",
                        data_grade = item.grade,
                        rInfo = item.tweetBean?.rInfo,
                        topicId = null
                ),
                item.tweetBean?.rReason
        )
        val stream = StreamRequest(this.followTag, position)
        RxEventBus.getInstance().post(stream)
        callback?.onAddData(stream)
    }

    /**
     * Builds play extras from the stored page and source names and queues the recordings as one
     * item through PlayerFacade; nothing happens when recordings is null.
     */
    private fun playRecordings(recordings: Recordings?, modePosition: Int, traceData: TweetTrendLogBean?, rReason: String?) {
        recordings?.let {
            // run returns the same PlayExtras, so every setter call applies to the one object
            // passed to queueSingle.
            // PlayExtras has no field for the play mode (both callers pass 0, the default
            // sequence) or the recommend reason, so only the user start and the trace go in.
            val playExtras = PlayExtras.create(LogRecordBean.obtain(pageName, sourceName)).run {
                isAutoPlay = true
                setTrendLog(traceData)
                this
            }
            PlayerFacade.queueSingle(it, playExtras, sourceName)
        }

    }

    /**
     * Optional listener told of each StreamRequest; when null the request still reaches the event
     * bus.
     */
    private var callback: TrendBaseFragment.TrendPlayerListener? = null

    /**
     * Logs a celebrity_duet_btn click with the tweet id, position, page name as data_source and
     * r_info, then passes the item's recordings, which may be null, and the position to
     * RecordingDispatcher.
     */
    fun openDuetRecordings(context: Context, item: TrendTweetMusicViewModel, position: Int) {
        AppEventLogger.getInstance().trackClick(
                pageName,
                "celebrity_duet_btn",
                sourceName,
                mapOf(
                        "sm_id" to item.tweetId,
                        "index" to position,
                        "data_source" to pageName,
                        "r_info" to item.tweetBean?.rInfo
                )
        )
        RecordingDispatcher.startRecording(
                context,
                item.theMusic?.recordings,
                position,
                object : PageSourceProvider {
                    // Null stored names are reported as empty strings.
                    override fun getCurrentPageName(): String {
                        return pageName ?: ""
                    }

                    override fun getSourceName(): String {
                        return sourceName ?: ""
                    }
                })
    }

    /**
     * Subscriber for the dislike request; every callback body is empty, so success and errors are
     * both dropped.
     */
    class DuetRequestCallback : ApiSubscriber<EmptyResponse>() {
        override fun onNext(response: EmptyResponse) {
            // Forwards to onSuccess, which does nothing.
            onSuccess(response)
        }

        override fun onSuccess(response: EmptyResponse) {

        }

        override fun onServerError(code: Int, message: String?) {

        }

        override fun onFinished() {

        }

        override fun onNetworkError(tr: Throwable) {

        }
    }

}
