/*
 * Title and URL pair; @JvmField exposes both as plain public fields to Java callers, without
 * getters.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName

class Recommendations {
    @JvmField
    @SerializedName("title")
    var title: String? = null
    @JvmField
    @SerializedName("url")
    var url: String? = null
}
