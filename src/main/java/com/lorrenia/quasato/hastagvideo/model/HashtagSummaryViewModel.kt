/*
 * A mutable holder for one hashtag summary entry, where JvmField exposes each property to Java as
 * a plain field.
 */
package com.lorrenia.quasato.hastagvideo.model

import com.lorrenia.quasato.general.bean.tweet.TweetBean

class HashtagSummaryViewModel {
    @JvmField
    var tagStyle: Int = 0
    @JvmField
    var title: String? = null
    @JvmField
    var topicId: String? = null
    @JvmField
    var topicNum: Long? = null
    @JvmField
    var tweetBeans: List<TweetBean>? = null
    @JvmField
    var actionUrl: String? = null

    companion object {
        const val STYLE_TAG_NONE = 0
        const val STYLE_TAG_NEW = 1
        const val STYLE_TAG_HOT = 2
    }
}
