/*
 * Wraps the JSON items array as a list of TweetContainerBean; the list is null when that key is
 * absent.
 */
package com.lorrenia.quasato.detail.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.tweet.model.TweetContainerBean

data class ContentDetailRecommendList(
    @SerializedName("items")
    val items: List<TweetContainerBean>?
)
