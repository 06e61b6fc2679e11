package com.lorrenia.quasato.detail.content

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean

/**
 * logParams supplies page and source names. tweet is non-null here, unlike
 * ContentDetailView.tweet.
 */
abstract class ContentInfoPresenter(val logParams: PageSourceProvider) : BasePresenter<ContentInfoView>() {
    override fun getViewClass(): Class<*> = ContentInfoView::class.java
    /**
     * The user id may be null.
     */
    abstract fun loadUser(userId: String?)
    abstract val tweet: TweetBean
    abstract val userId: String?
    abstract val tags: ArrayList<String>?
    abstract val sourceName3: String?
    abstract val trendLog: TweetTrendLogBean?
    abstract val commentCount: Int
    abstract fun onCommentCountChanged(count: Int) 
    abstract fun onTagSelected(tag: String)
    abstract fun onFollowChanged(isFollowing: Boolean, tweetId: String)
}
