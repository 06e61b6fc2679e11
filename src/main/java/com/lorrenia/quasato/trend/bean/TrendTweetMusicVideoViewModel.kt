/*
 * Video tweet item that follows the same steps as the audio variant, but the recording data ends
 * up in a TrendVideoViewModel held as music.
 */
package com.lorrenia.quasato.trend.bean

import com.lorrenia.quasato.general.bean.tweet.TweetBean

/**
 * 推文封装类 视频内容类型
 */
class TrendTweetMusicVideoViewModel : TrendTweetMusicViewModel() {
    @JvmField var index: String = hashCode().toString()
    override fun toModel(tweetBean: TweetBean, containerId: String?, containerType: String?): TrendTweetMusicViewModel {
        super.toModel(tweetBean, containerId, containerType)
        // Without a non-null containerId, index keeps its hash-code string for getContainerId.
        containerId?.let { index = it }
        tweetBean.tweetType?.let {
            if (it.isEmpty()) index = it
        }
        // Fields are copied from recoding into a new video model; a null recoding leaves music as
        // the super call set it.
        tweetBean.recoding?.let {
            music = TrendVideoViewModel().apply {
                this.recording = it.recording
                this.user = it.user
                this.song = it.song
                this.sharedByUserModel = it.shared_by
                this.invitedUserModel = it.user_invite
                this.contest = it.contest
                this.starModel = it.star
                this.usherModel = it.usher
                this.singSongRank = it.singSongRank
                this.rankTags = it.rankTags
                this.rankTagInfo = it.rankTagInfo
            }
        }
        return this
    }

    override fun getContainerId(): String {
        return index
    }
}
