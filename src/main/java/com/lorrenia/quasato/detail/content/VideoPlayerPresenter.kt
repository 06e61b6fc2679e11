/*
 * Contract for a presenter driving a paged video player over tweet containers: loading and paging
 * data, tracking which item is current and whether it plays, binding render surfaces per item,
 * seeking, and handling per-item taps such as sing, detail, comment, share, download, gift, like
 * and repost. Beyond naming VideoPlayerView as its view class it implements nothing, so all
 * behaviour lives in subclasses.
 */
package com.lorrenia.quasato.detail.content

import android.view.Surface
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.tweet.model.TweetContainerBean

abstract class VideoPlayerPresenter : BasePresenter<VideoPlayerView>() {
    override fun getViewClass() = VideoPlayerView::class.java
    abstract val currentPosition: Int
    abstract fun getCurrentTweet(): TweetContainerBean?
    abstract fun loadData()
    abstract fun loadMore()
    abstract fun selectItem(position: Int)
    abstract fun syncCurrentIndex()
    abstract fun setPlaying(play: Boolean)
    abstract fun isCurrent(tweetContainer: TweetContainerBean): Boolean
    /**
     * Both bind and unbind take a nullable surface, so implementations must accept null.
     */
    abstract fun bindSurface(tweetContainer: TweetContainerBean, surface: Surface?)
    abstract fun unbindSurface(tweetContainer: TweetContainerBean, surface: Surface?)
    abstract fun onSeekStart(tweetContainer: TweetContainerBean)
    abstract fun onSeekTo(tweetContainer: TweetContainerBean, progress: Int)
    abstract fun onSeekEnd(tweetContainer: TweetContainerBean)
    abstract fun onToggleControl(tweetContainer: TweetContainerBean)
    abstract fun showControls(tweetContainer: TweetContainerBean)
    abstract fun onSingClick(tweetContainer: TweetContainerBean)
    abstract fun onDetailClick(tweetContainer: TweetContainerBean)
    abstract fun onCommentClick(tweetContainer: TweetContainerBean)
    abstract fun onShareClick(tweetContainer: TweetContainerBean, posY: Int, height: Int, index: Int)
    abstract fun onDownloadClick(tweetContainer: TweetContainerBean, index: Int)
    abstract fun onGiftClick(tweetContainer: TweetContainerBean)
    abstract fun onLikeClick(tweetContainer: TweetContainerBean)
    abstract fun onRepostClick(tweetContainer: TweetContainerBean, posY: Int, height: Int)
}
