/*
 * Handles clicks and impressions on music cards in the trend feed. Impressions log the card's
 * params through TrendLogHelper: instantly on first show, and through the normal path afterwards.
 * An item click on a repost opens the original post. Any other item click, and every cover click,
 * plays the song: it queues the recordings on PlayerFacade, then sends a StreamRequest holding
 * pageTag and the card position. Call setPageTag before clicks happen, or the empty default tag
 * goes into the tracker name and the request.
 */
package com.lorrenia.quasato.feedaction

import android.content.Context

import androidx.fragment.app.FragmentManager

import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.contentclassify.topic.detail.TopicDetailActivity
import com.lorrenia.quasato.detail.ContentActivity
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.player.PlayExtras
import com.lorrenia.quasato.player.PlayerFacade
import com.lorrenia.quasato.player.PlayerListHelper
import com.lorrenia.quasato.player.event.StreamRequest
import com.lorrenia.quasato.trend.base.TrendBaseFragment
import com.lorrenia.quasato.trend.bean.TrendTabLabel
import com.lorrenia.quasato.trend.bean.TrendTweetMusicViewModel
import com.lorrenia.quasato.trend.component.TrendTweetMusicComponent
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean

class TrendMusicItemHandler<M : TrendTweetMusicViewModel>(
        pageName: String?,
        sourceId: String?,
        followTag: String,
        httpClient: QuasatoApiClient,
        fragmentManager: FragmentManager?) : TrendTweetMusicComponent.TrendTweetMusicCallback<M>{
    /**
     * These empty defaults are replaced in init by the constructor values, which may be null.
     */
    private var pageName: String? = ""
    private var sourceId: String? = ""
    private var tabLabel: TrendTabLabel? = null
    private var callback: TrendBaseFragment.TrendPlayerListener? = null
    /**
     * Stays empty until setPageTag is called. The play paths read it for both the tracker name and
     * the StreamRequest.
     */
    private var pageTag:String = ""

    init {
        this.pageName = pageName
        this.sourceId = sourceId
    }

    /**
     * 播放资源
     */
    private fun playRecording(recordings: Recordings?, index: Int, bean: TweetTrendLogBean) {
        // With null recordings nothing is queued, but the callers still post their StreamRequest
        // afterwards.
        if (recordings != null) {
            val extras = PlayExtras.create(LogRecordBean.obtain(pageName, sourceId))
            extras.autoPlay = true
            // Both callers pass 0, so playback starts at the first queued recording.
            extras.position = index
            extras.setTrendLog(bean)
            PlayerFacade.queueSingle(recordings, extras, sourceId)
        }
    }

    /**
     * 卡片展示事件, 用于埋点
     */
    override fun onItemFirstShow(params: MutableMap<String, Any?>) {
        tabLabel?.let {
            params["tag_id"] = it.labelId
            params["tag_type"] = it.labelType
        }
        TrendLogHelper.logCardEventInstant(params, pageName, sourceId)
    }

    /**
     * 卡片展示事件, 用于埋点
     */
    override fun onItemShow(params: MutableMap<String, Any?>) {
        tabLabel?.let {
            params["tag_id"] = it.labelId
            params["tag_type"] = it.labelType
        }
        TrendLogHelper.logCardEvent(params, pageName, sourceId)
    }

    /**
     * 设置接口 tag
     */
    fun setPageTag(pageTag: String){
        this.pageTag = pageTag
    }

    /**
     * 卡片事件处理
     */
    override fun onItemClick(context: Context, index: Int, model: M, position: Int) {
        if (model.repost != null) { // 点击跳转到原帖
            val tweetId = model.tweetId
            // A null or blank tweetId makes the repost click do nothing.
            if (!tweetId.isNullOrBlank()) {
                // Set only when the host is a TopicDetailActivity. Otherwise topicId is null.
                val topicId = (context as? TopicDetailActivity)?.topicId
                val tweetBean = model.tweetBean
                // Unlike the play path, this uses the plain pageName and takes grade from
                // tweetBean rather than from the model.
                val pageTrackBean = TweetTrendLogBean(pageName, position.toString(), tweetBean?.grade, tweetBean?.rInfo, topicId)
                ContentActivity.start(context, tweetId, model.tweetBean, false, pageTrackBean)
            }
        } else { // 播放歌曲
            val topicId = (context as? TopicDetailActivity)?.topicId
            val recordings = model.theMusic?.recordings
            val pageTrackBean = TweetTrendLogBean(PlayerListHelper.appendPlayDetailTracker(pageName, pageTag), position.toString(), model.grade, model.tweetBean?.rInfo, topicId)
            playRecording(recordings, 0, pageTrackBean)
            // One request object is posted on the bus and also handed to the callback, so both
            // receive the same pageTag and position.
            val it = StreamRequest(pageTag, position)
            RxEventBus.getInstance().post(it)
            callback?.onAddData(it)
        }
    }

    /**
     * 点击封面, 触发播放歌曲
     */
    override fun onCoverClick(context: Context, index: Int, model: M, position: Int) {
        val recordings = model.theMusic?.recordings
        // The topic id is always null here, whatever the context, and the repost check is skipped,
        // so a cover click always plays.
        val pageTrackBean = TweetTrendLogBean(PlayerListHelper.appendPlayDetailTracker(pageName, pageTag), position.toString(), model.grade, model.tweetBean?.rInfo, null)
        playRecording(recordings, 0, pageTrackBean)
        val it = StreamRequest(pageTag, position)
        RxEventBus.getInstance().post(it)
        callback?.onAddData(it)
    }
}
