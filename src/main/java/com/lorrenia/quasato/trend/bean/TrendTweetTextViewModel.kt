/*
 * Tweet text item whose container id is the mutable index, which starts as this instance's hash
 * code text and can be replaced by toModel.
 */
package com.lorrenia.quasato.trend.bean

import com.lorrenia.quasato.general.bean.tweet.TweetBean

class TrendTweetTextViewModel : TrendBaseTweetViewModel() {
    @JvmField
    var index = hashCode().toString()

    override fun getContainerId(): String {
        return index
    }

    override fun toModel(tweetBean: TweetBean, containerId: String?, containerType: String?): TrendTweetTextViewModel {
        // The base mapping runs first, so the index changes below are applied on top of whatever
        // the base class has set.
        super.toModel(tweetBean, containerId, containerType)
        // A non-null containerId replaces the default hash-based index, so items built for the
        // same container share one id.
        containerId?.let {
            index = it
        }
        if (tweetBean.tweetType?.isEmpty() == true) {
            index = tweetBean.tweetType ?: ""
        }
        return this
    }

}
