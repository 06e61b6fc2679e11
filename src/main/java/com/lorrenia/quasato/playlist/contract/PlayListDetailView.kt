/*
 * Callbacks for the detail page: render the playlist and its first recordings, show progress and
 * errors, and report outcomes. Make-public and delete each have a success and a failure callback,
 * collect status arrives as a Boolean, and likes arrive as an updated model.
 */
package com.lorrenia.quasato.playlist.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.playlist.model.PlayListDetailModel
import com.lorrenia.quasato.tweet.model.TweetContainerBean

interface PlayListDetailView : MvpView {
    fun showSongListDetail(songListDetailModel: PlayListDetailModel)
    fun showSongListDetailRecordings(firstRecordingData: List<TweetContainerBean>)
    fun showProgress()
    fun dismissProgress()
    fun showApiError(error: String)
    fun makePublicSuccess()
    fun makePublicFailed()
    fun deleteComplete()
    fun deleteFailed()
    fun refreshCollectStatus(like: Boolean)
    fun updateLikeUi(model: PlayListDetailModel)
}
