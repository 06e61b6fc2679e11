/*
 * Maps the home config JSON into banners, entrance info and a category list.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.bean.BannerBean
import com.lorrenia.quasato.live.model.LiveCategory

data class LiveIndexConfigResponse (
    @SerializedName("banner_list") var bannerList : List<BannerBean>?,
    @SerializedName("entrance_info") var entranceInfo : EntranceInfo?,
    @SerializedName("category_list") var categoryList : MutableList<LiveCategory>?
) {
    /**
     * Declared outside the constructor, so it takes no part in equals, hashCode, copy or toString.
     */
    var defaultTabIndex = 0
}
