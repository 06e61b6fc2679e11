/*
 * Declares the presenter contract for RecordingView. Subclasses expose the tweet data, the trend
 * log and the recordings as read-only values, and they supply reload, play, pause and stop.
 * logParam is fixed at construction.
 */
package com.lorrenia.quasato.detail.tweetlog

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean

abstract class RecordingPresenter(val logParam: PageSourceProvider) : BasePresenter<RecordingView>() {
    override fun getViewClass(): Class<*> {
        return RecordingView::class.java
    }

    abstract val tweetId: String?
    abstract val pageNumber: Int?
    abstract val tweetUrl: String
    abstract val tweetBean: TweetBean?
    abstract val tweetTrendLog: TweetTrendLogBean?
    abstract val recordings: Recordings?
    abstract fun reload()
    abstract fun play()
    abstract fun pause()
    abstract fun stop()
}
