/*
 * Image tweet item: after the base tweet fields are filled, it records a container id and keeps
 * the tweet's image list.
 */
package com.lorrenia.quasato.trend.bean

import com.lorrenia.quasato.general.bean.tweet.ImageRespBean
import com.lorrenia.quasato.general.bean.tweet.TweetBean

/**
 * 推文封装类 图片内容类型
 */
class TrendTweetImageViewModel : TrendBaseTweetViewModel() {
    @JvmField var index: String = hashCode().toString()
    override fun toModel(tweetBean: TweetBean, containerId: String?, containerType: String?): TrendTweetImageViewModel {
        super.toModel(tweetBean, containerId, containerType)
        // A non-null containerId replaces the hash-code default that getContainerId would
        // otherwise return.
        containerId?.let { index = it }
        tweetBean.tweetType?.let {
            if (it.isEmpty()) index = it
        }
        this.images = tweetBean.images
        return this
    }

    override fun getContainerId(): String {
        return index
    }

    @JvmField var images: List<ImageRespBean>? = null
}
