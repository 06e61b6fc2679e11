/*
 * Open base for recommendation sections: a title and a LivePartyItem list, both null until parsed.
 */
package com.lorrenia.quasato.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.trend.bean.LivePartyItem

open class BaseRecommendLivePartyBean {
    @SerializedName("title")
    var recommendTitle: String? = null

    @SerializedName("items")
    var recommendList: List<LivePartyItem>? = null
}
