package com.lorrenia.quasato.detail.tweetlog

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean

/**
 * logParam is fixed at construction; the values below come from the launch intent and may be
 * null.
 */
abstract class TweetDetailPresenter(val logParam: PageSourceProvider) : BasePresenter<TweetDetailView>() {
    override fun getViewClass(): Class<*> {
        return TweetDetailView::class.java
    }

    abstract val tweetId: String?
    abstract val userId: String?
    abstract val commentId: String?
    abstract val tweetUrl: String?
    /**
     * A missing page number is expressed as null rather than a sentinel such as 0.
     */
    abstract val pageNumber: Int?
    abstract val contentType: String?
    abstract val tweetBean: TweetBean?
    abstract val tweetTrendLog: TweetTrendLogBean?
    abstract fun reload()
}
