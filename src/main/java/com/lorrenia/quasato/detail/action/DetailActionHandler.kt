/*
 * Turns detail-page actions into calls on sharing, playback and logging helpers; most of them
 * stamp their calls with page and source names from logParams. shareText and forwardText both
 * delegate to sendTextWithLog, so they act identically.
 */
package com.lorrenia.quasato.detail.action

import android.content.Context
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.detail.contract.SecondPresenter
import com.lorrenia.quasato.detail.contract.SecondView
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.player.PlayExtras
import com.lorrenia.quasato.player.PlayerFacade
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.cache.RecordingDispatcher
import com.lorrenia.quasato.tweet.model.TweetContainerBean

class DetailActionHandler(private val logParams: PageSourceProvider) : SecondPresenter<SecondView>() {

    fun shareText(ctx: Context, text: String?): Unit = sendTextWithLog(ctx, text)

    fun forwardText(ctx: Context, text: String?): Unit = sendTextWithLog(ctx, text)

    fun shareTweetRecording(ctx: Context, model: TweetBean) {
        // Hands over the provider itself rather than a built log record.
        RecordingDispatcher.startRecording(
            ctx,
            model.recoding,
            0,
            logParams
        )
    }

    /**
     * 播放动态中的录音
     */
    fun playTweetRecording(ctx: Context, tweetContainerBean: TweetContainerBean) {
        // Returns silently when the container has no tweet or the tweet has no recording.
        val recoding = tweetContainerBean.tweetBean?.recoding ?: return
        PlayerFacade.queueSingle(
            recoding,
            PlayExtras.create(
                LogRecordBean.obtain(logParams.currentPageName, logParams.sourceName)
            ).apply {
                // Plays once from the beginning (a one-item list, no looping).
                isLooping = false
                // The trend source comes from the player's current source at queue time, not from
                // logParams.
                setTrendLog(PlayerController.getCurrentSource())
            },
            logParams.sourceName
        )
    }

    /**
     * 仅当 context 提供页面来源时附带日志信息
     */
    private fun sendTextWithLog(context: Context, test: String?) {
        // The context only gates whether a record is attached; the record's names still come from
        // logParams.
        ActivityJumpUtil.openProfileWithLog(context, test, (context as? PageSourceProvider)?.let {
            LogRecordBean(logParams.currentPageName, logParams.sourceName, 0)
        })
    }

    /**
     * 记录唱歌的事件
     */
    fun trackSingEvent(params: Map<String, Any?>) {
        // Logs params unchanged under the fixed event name "sing".
        TrendLogHelper.logStateEvent("sing", params)
    }
}
