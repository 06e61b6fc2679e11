/*
 * Gson-mapped banner with description, button text and target URL, all nullable and initially
 * null.
 */
package com.lorrenia.quasato.general.bean

import com.google.gson.annotations.SerializedName

class ArtistSingerBannerBean {

    @SerializedName("desc")
    var desc: String? = null

    @SerializedName("btn")
    var btn: String? = null

    @SerializedName("url")
    var url: String? = null

}
