/*
 * Declares what a trend detail presenter must supply, namely content loading, comment sending,
 * sharing and the tweet's follow, like and repost state, and adds read-only alias properties that
 * simply forward to those abstract values. logParams is held for the presenter's lifetime and
 * supplies the page and source names written into playback logs. Subclasses implement every
 * abstract member; the aliases and the playback helper need no overriding.
 */
package com.lorrenia.quasato.detail.content

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.player.PlayExtras
import com.lorrenia.quasato.player.PlayerFacade
import com.lorrenia.quasato.tweet.model.TweetContainerBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean

abstract class TrendDetailPresenter(val logParams: PageSourceProvider) : BasePresenter<TrendDetailView>() {
    override fun getViewClass(): Class<*> = TrendDetailView::class.java
    abstract fun loadContent()
    abstract fun onCommentSent(content: String?)
    abstract val smId: String
    abstract val isFollowing: Boolean
    abstract val isRepost: Boolean
    abstract val isLiked: Boolean
    abstract val tweetType: String?
    abstract fun shareTweet()
    abstract val tweetContainer: TweetContainerBean?
    abstract val recordingId: String?
    abstract val trendLogParams: TweetTrendLogBean?

    // The names the detail screen reads them by: the tweet id from the intent, the container
    // type, the recording id and the log params.
    val userId: String get() = smId
    val tweetId: String? get() = tweetType
    val sourceName2: String? get() = recordingId
    val trendLog: TweetTrendLogBean? get() = trendLogParams


    /**
     * Null recordings are ignored; otherwise the recording is queued alone, autoplaying from
     * position, logged under logParams' page and source names.
     */
    fun playRecording(recordings: Recordings?, position: Int) {
        recordings?.also {
            val extras = PlayExtras.of(LogRecordBean.obtain(logParams.currentPageName, logParams.sourceName))
            extras.autoPlay = true
            extras.position = position
            PlayerFacade.queueSingle(it, extras, logParams.sourceName)
        }
    }
}
