/*
 * Events a recording detail view reports to its host: vote results, follow, title and like
 * changes, playback lifecycle and progress, seeking, and taps on the comment, gift, like and share
 * buttons.
 */
package com.lorrenia.quasato.newdetail.callback

import com.lorrenia.quasato.playdetail.bean.RecordingVoteBean

/**
 * 录音详情页回调
 */
interface PlayContentCallback {
    fun showVoteResult(recVote: RecordingVoteBean)
    fun updateVote(recVote: RecordingVoteBean)

    /**
     * isMutual is passed as a String, while isFollowed is a Boolean.
     */
    fun onFollowChanged(isFollowed: Boolean, isMutual: String)
    fun onPlayStart()
    fun onTitleChanged(newTitle: String)
    fun onLikeStateChanged(isLiked: Boolean)
    fun onPlayPause()
    fun onPlayResume()
    fun onPlayFinish()
    fun onPlayError()
    fun onProgressChanged(current: Float, total: Float)
    fun onSeekStart()
    fun onSeekEnd()
    fun onClickComment()
    fun onClickGift()
    fun onClickLike()
    fun onClickShare()
}
