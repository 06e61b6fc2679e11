/*
 * Video tweet item that maps a tweet like the text item and also keeps the tweet's first video;
 * its container id is the index field, which defaults to this instance's hash code text.
 */
package com.lorrenia.quasato.trend.bean

import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.bean.tweet.VideoRespBean

class TrendTweetVideoViewModel : TrendBaseTweetViewModel() {
    @JvmField
    var video: VideoRespBean? = null
    @JvmField
    var index = hashCode().toString()

    override fun getContainerId(): String {
        return index
    }

    override fun toModel(tweetBean: TweetBean, containerId: String?, containerType: String?): TrendTweetVideoViewModel {
        super.toModel(tweetBean, containerId, containerType)
        containerId?.let {
            index = it
        }
        if (tweetBean.tweetType?.isEmpty() == true) {
            index = tweetBean.tweetType ?: ""
        }

        // Takes the first entry of videos through ListUtils.safeGet, and video is reassigned on
        // every toModel call.
        this.video = ListUtils.safeGet(tweetBean.videos, 0)
        return this
    }
}
