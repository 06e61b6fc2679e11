/*
 * Gson-mapped social feed entry: the tweet is read from key "sm", plus a reason string, photos and
 * comments.
 */
package com.lorrenia.quasato.trend.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.bean.tweet.TweetBean

class TweetBeanSocial {
    @SerializedName("sm")
    var tweetBean: TweetBean? = null
    /**
     * The JSON key is "r_created_on" even though the field is named recommendReason.
     */
    @SerializedName("r_created_on")
    var recommendReason: String? = null
    @SerializedName("photos")
    var photos: PhotosBean? = null
    @SerializedName("comments")
    var comments: CommentsBean? = null

}
