/*
 * Handles clicks and log reports for music tweet cards on trend feeds. Clicking a repost card
 * opens the content page. Clicking any other card, or a card's music part, queues its recordings
 * for autoplay through PlayerFacade, posts a StreamRequest built from pageTag and the click mask
 * on RxEventBus, and hands that request to the player listener. Before they reach TrendLogHelper,
 * exposure, show and close reports get the current tab label's id and type added. Call setPageTag,
 * setTabLabel and setPlayerListener before any clicks or reports arrive; otherwise an empty page
 * tag is used, no tag fields are added and no listener is told.
 */
package com.lorrenia.quasato.feedaction

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.contentclassify.topic.detail.TopicDetailActivity
import com.lorrenia.quasato.detail.ContentActivity
import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.tweet.action.TweetActions
import com.lorrenia.quasato.player.PlayExtras
import com.lorrenia.quasato.player.PlayerFacade
import com.lorrenia.quasato.player.PlayerListHelper
import com.lorrenia.quasato.player.event.StreamRequest
import com.lorrenia.quasato.trend.base.TrendBaseFragment
import com.lorrenia.quasato.trend.bean.TrendTabLabel
import com.lorrenia.quasato.trend.bean.TrendTweetMusicViewModel
import com.lorrenia.quasato.trend.component.TrendMusicTraceAdapter
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean

/**
 * 这是热门推荐页的音乐tweet卡片的点击事件处理
 *
 */
class TrendMusicTweetHandler<M : TrendTweetMusicViewModel>(
        pageName: String?,
        sourceName: String?,
        followTag: String,
        httpClient: QuasatoApiClient,
        manager: FragmentManager?
) : TrendMusicTraceAdapter.TrendMusicActionListener<M> {

    private var pageName: String? = ""
    private var sourceName: String? = ""

    /**
     * Empty until setPageTag is called. It feeds the play-detail tracker and keys the posted
     * StreamRequest.
     */
    private var pageTag: String = ""
    /**
     * Written into the recordings' duetSource when onMusicPartClick finds a non-empty promotion
     * card.
     */
    private val duetTag = "justduet_card"

    private var tabLabel: TrendTabLabel? = null
    /**
     * When this is null, the stream request is still posted on the bus, but no listener receives
     * it.
     */
    private var playerListener: TrendBaseFragment.TrendPlayerListener? = null

    init {
        this.pageName = pageName
        this.sourceName = sourceName
    }

    /**
     * A repost opens ContentActivity only when the tweet id is not blank and ctx is non-null. A
     * non-repost starts playback from index 0 instead and does not need ctx.
     */
    override fun onMusicItemClick(ctx: Context?, mask: Int, model: M, position: Int) {
        if (model.repost != null) {
            val tweetId = model.tweetId
            if (tweetId.isNullOrBlank()) return
            // topicId is set only when the card is shown inside a TopicDetailActivity; in every
            // other context it is null.
            val topicId = (ctx as? TopicDetailActivity)?.topicId
            // The log bean's tracker joins pageName and pageTag through PlayerListHelper, and the
            // position is logged as a string, so 3 becomes "3".
            ContentActivity.start(ctx ?: return, tweetId, model.tweetBean, false, TweetTrendLogBean(PlayerListHelper.appendPlayDetailTracker(pageName, pageTag), position.toString(), model.tweetBean?.grade, model.tweetBean?.rInfo, topicId))
        } else {
            val topicId = (ctx as? TopicDetailActivity)?.topicId
            val recordings = model.theMusic?.recordings
            val tweetTrendLogBean = TweetTrendLogBean(PlayerListHelper.appendPlayDetailTracker(pageName, pageTag), position.toString(), model.grade, model.tweetBean?.rInfo, topicId)
            // If the recordings are null, playback is skipped, but the stream request below is
            // still posted and passed to the listener.
            playRecording(recordings, 0, tweetTrendLogBean, model.tweetBean?.rReason)
            val dynamicStream = StreamRequest(pageTag, mask)
            RxEventBus.getInstance().post(dynamicStream)
            playerListener?.onAddData(dynamicStream)
        }
    }

    /**
     * Unlike onMusicItemClick, repost is not checked here and topicId is always null.
     */
    override fun onMusicPartClick(ctx: Context?, mask: Int, model: M, position: Int) {
        val promotionCard = model.promotionCard
        // The tag is set on the model's own recordings before playback, so the queued item carries
        // it and so does the model afterwards. A null or empty promotion card leaves duetSource as
        // it was.
        if (promotionCard != null && !promotionCard.isEmpty()) {
            model.theMusic?.recordings?.duetSource = duetTag
        }
        val recordings = model.theMusic?.recordings
        val tweetTrendLogBean = TweetTrendLogBean(PlayerListHelper.appendPlayDetailTracker(pageName, pageTag), position.toString(), model.grade, model.tweetBean?.rInfo, null)
        playRecording(recordings, 0, tweetTrendLogBean, model.tweetBean?.rReason)
        val dynamicStream = StreamRequest(pageTag, mask)
        RxEventBus.getInstance().post(dynamicStream)
        playerListener?.onAddData(dynamicStream)
    }

    override fun onCloseForYouClick(ctx: Context?, model: M) {
        // No request is sent when the tweet id is null; a missing grade is sent as 0.
        val tweetId = model?.tweetId ?: return
        // The dislike result is ignored, because MusicTweetCallback does nothing with any outcome.
        TweetActions.dislikeTweet(tweetId, model?.grade
                ?: 0).subscribe(MusicTweetCallback())
    }

    override fun reportExpose(params: MutableMap<String, Any?>) {
        // The tag keys are written into the caller's own map, so they stay visible to the caller
        // after logging.
        tabLabel?.let { params["tag_id"] = it.labelId; params["tag_type"] = it.labelType }
        TrendLogHelper.logCardEvent(params, pageName, sourceName)
    }

    override fun reportShow(params: MutableMap<String, Any?>) {
        tabLabel?.let { params["tag_id"] = it.labelId; params["tag_type"] = it.labelType }
        // Adds the same tag fields as reportExpose, but logs through logCardEventInstant.
        TrendLogHelper.logCardEventInstant(params, pageName, sourceName)
    }

    override fun reportClose(params: MutableMap<String, Any?>) {
        tabLabel?.let { params["tag_id"] = it.labelId; params["tag_type"] = it.labelType }
        // Adds the same tag fields, then logs the card's removal through logDeleteEvent.
        TrendLogHelper.logDeleteEvent(params, pageName, sourceName)
    }

    /**
     * Queues the recordings as a single autoplay item, with log context built from pageName and
     * sourceName. Both click handlers pass 0 as the start position.
     */
    private fun playRecording(recordings: Recordings?, position: Int, log: TweetTrendLogBean?, reason: String?) {
        recordings?.run {
            val playExtras = PlayExtras.create(LogRecordBean.obtain(pageName, sourceName))
            playExtras.isAutoPlay = true
            playExtras.position = position
            playExtras.reason = reason
            playExtras.setTrendLog(log)
            PlayerFacade.queueSingle(this, playExtras, sourceName)
        }
    }

    fun setPageTag(pageTag: String) {
        this.pageTag = pageTag
    }

    fun setTabLabel(tabLabel: TrendTabLabel?) {
        this.tabLabel = tabLabel
    }

    fun setPlayerListener(trendAddPlayerListener: TrendBaseFragment.TrendPlayerListener) {
        this.playerListener = trendAddPlayerListener
    }
}
