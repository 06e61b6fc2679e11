package com.lorrenia.quasato.detail.tweetlog

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean

/**
 * logParam is fixed at construction; the getters below all return non-null values except
 * getPageNumber.
 */
abstract class TweetDetailPresenter(val logParam: PageSourceProvider) : BasePresenter<TweetDetailView>() {
    override fun getViewClass(): Class<*> {
        return TweetDetailView::class.java
    }

    abstract fun getTweetId(): String
    abstract fun getUserId(): String
    abstract fun getCommentId(): String
    abstract fun getTweetUrl(): String
    /**
     * A missing page number is expressed as null rather than a sentinel such as 0.
     */
    abstract fun getPageNumber(): Int?
    abstract fun getContentType(): String
    /**
     * Non-null, so an implementation must have a bean before any caller reads it.
     */
    abstract fun getTweetBean(): TweetBean
    abstract fun getTweetTrendLog(): TweetTrendLogBean
    abstract fun reload()
}
