/*
 * Gson-mapped content language settings: a language code that defaults to "en", a flag for
 * multiple selection that defaults to false, and a nullable language list.
 */
package com.lorrenia.quasato.general.contentlanguage

import com.google.gson.annotations.SerializedName

class ContentLanguageConfig {
    @JvmField
    @SerializedName("language_code_diy")
    var languageCodeDiy = "en"

    @JvmField
    @SerializedName("support_multiple")
    var supportMultiple = false

    @JvmField
    @SerializedName("language_list")
    var languageList: List<LanguageItem>? = null
}
