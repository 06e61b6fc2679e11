package com.lorrenia.quasato.detail.content

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean

/**
 * logParams supplies page and source names. The tweet and the picture list come from the launch
 * intent (see setIntent of the implementation).
 */
abstract class ContentInfoPresenter(val logParams: PageSourceProvider) : BasePresenter<ContentInfoView>() {
    override fun getViewClass(): Class<*> = ContentInfoView::class.java
    /**
     * The user id may be null.
     */
    abstract fun loadUser(userId: String?)
    abstract var tweet: TweetBean?
    abstract var stageName: String?
    abstract var pathList: ArrayList<String>?
    abstract var currentIndex: Int
    abstract var trendLog: TweetTrendLogBean?
    abstract var tweetType: String

    // The names the preview screen reads them by: the container type, the picture paths, the
    // author's stage name and the index of the picture shown.
    val userId: String? get() = tweetType
    val tags: ArrayList<String>? get() = pathList
    val sourceName3: String? get() = stageName
    val commentCount: Int get() = currentIndex
    fun onCommentCountChanged(count: Int) {
        currentIndex = count
    }
    abstract fun onTagSelected(tag: String)
    abstract fun onFollowChanged(isFollowing: Boolean, tweetId: String)
}
