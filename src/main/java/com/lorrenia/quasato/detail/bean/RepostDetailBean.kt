/*
 * Holds a parsed page of TweetBean items with its callback string; both stay null when the JSON
 * lacks them.
 */
package com.lorrenia.quasato.detail.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.bean.tweet.TweetBean

class RepostDetailBean {

    @SerializedName("callback")
    var callback: String? = null
        private set
    @SerializedName("items")
    var repostBeanList: List<TweetBean>? = null
        private set

}
