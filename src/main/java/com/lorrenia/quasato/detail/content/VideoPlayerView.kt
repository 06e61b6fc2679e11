/*
 * Callbacks that VideoPlayerPresenter's view must handle: list data updates, progress and loading
 * per position, showing or hiding summary and controls, opening sing, detail, comment, repost,
 * gift, download and share panels, title changes, load completion, item checking and keeping the
 * screen on.
 */
package com.lorrenia.quasato.detail.content

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.player.playlist.MediaItem
import com.lorrenia.quasato.tweet.model.TweetContainerBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean

interface VideoPlayerView : MvpView {
    fun onDataChanged(data : List<Any>, isInit: Boolean)
    fun onHideSummary()
    fun onProgressChanged(position: Int, isPlaying: Boolean, progress: Int, max: Int)
    fun onShowSummary()
    fun onShowGift()
    fun onShowComment(tweetContainerBean: TweetContainerBean)
    fun onShowRepost(tweetContainerBean: TweetContainerBean, position: Int, type: Int)
    fun onShowSing(recording: MediaItem)
    fun onShowDetail(tweetContainerBean: TweetContainerBean)
    fun onTitleChanged(create_at : String?)
    /**
     * The item is nullable here, unlike in the share callback below, so implementations must
     * handle null.
     */
    fun onShowDownload(item: TweetContainerBean?, position: Int,params: MutableMap<String,Any>,playBackLog: TweetTrendLogBean?)
    fun onShowShareWhatsApp(item: TweetContainerBean, position: Int, max: Int, progress: Int, params: MutableMap<String, Any>, playBackLog: TweetTrendLogBean?)
    fun onShowControl()
    fun onLoadingChanged(position: Int, isLoading: Boolean)
    fun onLoadCompleted(isCompleted: Boolean)
    fun keepScreenOn(keep: Boolean)
    fun onHideControl()
    /**
     * When smooth is left out, the list scrolls smoothly to the checked item.
     */
    fun onItemChecked(position: Int,smooth: Boolean=true)

}
