/*
 * Banner page from JSON: items fills bannerDatas and next fills nextPageCallBack, and @JvmField
 * exposes both as plain Java fields.
 */
package com.lorrenia.quasato.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.bean.BannerBean

class SongsRecommendBannerBean {
    @JvmField
    @SerializedName("next")
    var nextPageCallBack: String? = null

    @JvmField
    @SerializedName("items")
    var bannerDatas: ArrayList<BannerBean>? = null
}
