/*
 * Top-level background response made of a shared base URL, the tabs of backgrounds and an
 * explanation text.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName

class KtvBgImgResponse {

    /**
     * 客户端雷同icon公用的地址
     */
    @JvmField
    @SerializedName("base_url")
    var baseUrl: String? = null

    /**
     * The Kotlin name differs from the JSON key bg_list; each element is one tab.
     */
    @JvmField
    @SerializedName("bg_list")
    var bgTabList: List<KtvBgImgTab>? = null

    @JvmField
    @SerializedName("explain")
    var explain: String? = null

}
