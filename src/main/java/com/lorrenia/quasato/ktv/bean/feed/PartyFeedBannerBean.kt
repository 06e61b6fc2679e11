/*
 * Feed item carrying a list of banners read from banner_list, which stays null when the key is
 * absent.
 */
package com.lorrenia.quasato.ktv.bean.feed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.bean.BannerBean

@Keep
class PartyFeedBannerBean : BasePartyFeedBean() {
    @JvmField
    @SerializedName("banner_list")
    var bannerList: List<BannerBean>? = null
}
