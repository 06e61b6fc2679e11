package com.lorrenia.quasato.detail.content

import android.view.Surface
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.tweet.model.TweetContainerBean

/**
 * Each callback names the container it concerns. Stop and pause get the previous container, not
 * the one now playing.
 */
abstract class VideoPlayerPresenter : BasePresenter<VideoPlayerView>() {
    override fun getViewClass() = VideoPlayerView::class.java
    abstract fun setMuted(isMuted: Boolean)
    abstract fun releasePlayer()
    abstract val currentTweet: TweetContainerBean?
    abstract val currentPosition: Int
    abstract fun togglePlayorPause()
    abstract fun onProgressUpdate(tweetContainerBean: TweetContainerBean,position: Int, progress: Int, max: Int)
    abstract fun onShowSummary(tweetContainerBean: TweetContainerBean)
    abstract fun resumeVideo(tweetContainerBean: TweetContainerBean)
    /**
     * Unlike the other callbacks, it takes a nullable container.
     */
    abstract fun seekVideo(currentTweet: TweetContainerBean?)
    abstract fun isPlaying3(tweetContainerBean: TweetContainerBean): Boolean
    abstract fun setPlayMode(playMode: Int)
    abstract fun onVideoComplete(tweetContainerBean: TweetContainerBean)
    abstract fun toggleControl()
    abstract fun onVideoError(tweetContainerBean: TweetContainerBean)
    abstract fun onLoadingChanged(tweetContainerBean: TweetContainerBean,state: Int)
    /**
     * The Surface may be null, here and in unbindSurface.
     */
    abstract fun bindSurface(tweetContainerBean: TweetContainerBean,model: Surface?)
    abstract fun unbindSurface(tweetContainerBean: TweetContainerBean,model: Surface?)
    abstract fun onVideoPrepared(tweetContainerBean: TweetContainerBean)
    abstract fun onVideoStop(oldTweetContainerBean: TweetContainerBean)
    abstract fun onVideoPause(oldTweetContainerBean: TweetContainerBean)
    abstract fun onVideoPlay(tweetContainerBean: TweetContainerBean)
    abstract fun onVideoSizeChanged2(tweetContainerBean: TweetContainerBean,width: Int, height: Int)
    abstract fun onItemSelected(tweetContainerBean: TweetContainerBean,position: Int)
}
