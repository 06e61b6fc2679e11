/*
 * Builds a promotion feed item on top of the music tweet model. toModel runs the base conversion,
 * then copies the recording fields of the tweet into a new video model that it assigns to music.
 * The container id starts as the instance hash code and is replaced by the container id passed to
 * toModel when that id is not null.
 */
package com.lorrenia.quasato.newsing.bean

import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.trend.bean.TrendTweetMusicViewModel
import com.lorrenia.quasato.trend.bean.TrendVideoViewModel

class CelebrityPromotionTweetModel : TrendTweetMusicViewModel() {
    @JvmField
    var index: String

    init {
        // Gives every instance a container id even if toModel is never called or receives a null
        // id.
        index = hashCode().toString()
    }

    override fun getContainerId(): String {
        return index
    }

    override fun toModel(tweetBean: TweetBean, containerId: String?, containerType: String?): TrendTweetMusicViewModel {
        super.toModel(tweetBean, containerId, containerType)
        if (containerId != null) {
            index = containerId
        }
        // Runs only when the tweet carries a recoding; otherwise music is left as it was after the
        // base conversion.
        tweetBean.recoding?.apply {
            val model = TrendVideoViewModel()
            model.recording = recording
            model.user = user
            model.song = song
            model.sharedByUserModel = shared_by
            model.invitedUserModel = user_invite
            model.contest = contest
            model.starModel = star
            model.usherModel = usher
            model.singSongRank = singSongRank
            model.rankTags = rankTags
            model.rankTagInfo = rankTagInfo

            music = model
        }
        return this
    }

    @JvmField
    var portraits: List<String>? = null
    @JvmField
    var backImg: String? = null
    @JvmField
    var label: String? = null
}
