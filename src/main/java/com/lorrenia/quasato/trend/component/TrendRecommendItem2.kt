/*
 * Gson-mapped item whose JSON keys come from SerializedName. Most mapped fields have private
 * setters, so only deserialization or this class fills them.
 */
package com.lorrenia.quasato.trend.component

import com.google.gson.annotations.SerializedName

class TrendRecommendItem2 {

    @SerializedName("cover")
    var cover: String? = null
        private set

    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("link")
    var link: String? = null
        private set

    @SerializedName("logo")
    private var logo: String? = null

    @SerializedName("r_info")
    var rInfo: String? = null
        private set

    @SerializedName("name")
    private var name: String? = null

    @SerializedName("labels")
    var labels: List<String>? = null
        private set

    @SerializedName("show_data")
    var showData: String? = null
        private set

    /**
     * extraInfo and selected carry no SerializedName, so Gson uses their field names as keys.
     */
    var extraInfo: String? = null

    var selected: Boolean = false

    @SerializedName("position")
    private var position: Int? = 0
}
