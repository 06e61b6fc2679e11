/*
 * Groups background images under one named tab with a bgType code.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName

/**
 * 背景图Tab bean
 */
class KtvBgImgTab {
    @JvmField
    @SerializedName("tab_name")
    var tabName: String? = null

    /**
     * 1-房间背景 2-演唱背景
     */
    @JvmField
    @SerializedName("bg_type")
    var bgType = 0

    /**
     * Stays null when the "list" key is absent from the JSON.
     */
    @JvmField
    @SerializedName("list")
    var bgList: List<KtvBgImgBean>? = null
}
