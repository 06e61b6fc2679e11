/*
 * Gson-mapped response holding the country or language list plus server flags; each field keeps
 * its default of null, 0 or false when its key is absent.
 */
package com.lorrenia.quasato.user.guide

import com.google.gson.annotations.SerializedName

class CountryListResponse {
    @JvmField
    @SerializedName("language_list")
    var languageList: MutableList<CountryItem>? = null

    @JvmField
    @SerializedName("top_num")
    var topNum = 0

    @JvmField
    @SerializedName("can_change_language")
    var canChangeLanguage = false

    @JvmField
    @SerializedName("support_multiple")
    var supportMultiple = false

}
