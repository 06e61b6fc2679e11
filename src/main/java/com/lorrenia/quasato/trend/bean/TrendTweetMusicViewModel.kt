package com.lorrenia.quasato.trend.bean

import com.lorrenia.quasato.general.bean.tweet.TweetBean

/**
 * 推文封装类 音乐内容类型（录音作品）
 *
 * Base of the audio and video recording tweets: music holds the recording, built by the
 * subclass from the tweet's recording in toModel.
 */
abstract class TrendTweetMusicViewModel : TrendBaseTweetViewModel() {

    @JvmField
    var music: TrendRecordingViewModel? = null

    /**
     * The recording of this tweet; the same object as music.
     */
    val theMusic: TrendRecordingViewModel?
        get() = music

    override fun toModel(tweetBean: TweetBean, containerId: String?, containerType: String?): TrendTweetMusicViewModel {
        super.toModel(tweetBean, containerId, containerType)
        return this
    }
}
