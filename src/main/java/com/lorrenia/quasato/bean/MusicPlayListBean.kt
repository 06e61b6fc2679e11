/*
 * Gson-mapped list of TweetContainerBean items under the JSON key "items".
 */
package com.lorrenia.quasato.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.tweet.model.TweetContainerBean

data class MusicPlayListBean(
    @SerializedName("items")
    val items: List<TweetContainerBean>
)
