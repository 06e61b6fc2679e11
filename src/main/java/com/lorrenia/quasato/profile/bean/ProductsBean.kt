package com.lorrenia.quasato.profile.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.bean.Recordings

/** A page of a user's works (recordings or songs); callback is the url of the next page. */
class ProductsBean {
    @SerializedName("records")
    var records: List<Recordings>? = null

    @SerializedName("callback")
    var callback: String? = null
}
