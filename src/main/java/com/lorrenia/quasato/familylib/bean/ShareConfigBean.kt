package com.lorrenia.quasato.familylib.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.bean.BannerBean

/**
 * Open Gson model pairing a banner list with an optional ShareAward, both read-only outside the
 * class.
 */
open class ShareConfigBean {
    @SerializedName("banner_list")
    var bannerList: ArrayList<BannerBean>? = null
        private set
    @SerializedName("share_config")
    var shareConfig: ShareAward? = null
        private set
}
