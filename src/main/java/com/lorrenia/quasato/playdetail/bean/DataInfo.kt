/*
 * Gson-mapped result payload: tip text, an optional button label and link, and a display style
 * string.
 */
package com.lorrenia.quasato.playdetail.bean

import com.google.gson.annotations.SerializedName

class DataInfo{
    @SerializedName("tips")
    @JvmField
    var tips : String? = null
    @SerializedName("button_text")
    @JvmField
    var buttonText : String? = null
    @SerializedName("button_url")
    @JvmField
    var buttonUrl : String? = null
    //toast/popup
    @SerializedName("show_style")
    @JvmField
    var showStyle : String? = null

    /**
     * Expected values of showStyle; Gson does not enforce them, so any other string may arrive.
     */
    companion object{
        const val RESULT_STYLE_TOAST = "toast"
        const val RESULT_STYLE_DIALOG = "popup"
    }
}
