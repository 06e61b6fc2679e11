/*
 * Gson-mapped model of one country or language entry, with each JSON key bound to a public field
 * and a separate local selection flag.
 */
package com.lorrenia.quasato.user.guide

import com.google.gson.annotations.SerializedName

class CountryItem(
        @JvmField
        @SerializedName("name")
        var name: String? = "",
        @JvmField
        @SerializedName("english_name")
        var englishName: String? = "", @JvmField @SerializedName("code")
        var code: String? = "",
        @JvmField
        @SerializedName("img")
        var img: String? = null,
        @JvmField
        @SerializedName("img_back")
        var imgBack: String? = null,
        @JvmField
        @SerializedName("default_selected")
        var defaultSelected: Boolean? = null,
        isSelect: Boolean = false)
{

    /**
     * Selection flag for the UI, seeded from the isSelect constructor argument, which defaults to
     * false.
     */
    var isSelected: Boolean = isSelect

}
