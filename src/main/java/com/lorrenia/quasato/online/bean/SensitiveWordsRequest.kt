/*
 * Gson body that sends text under the JSON key content, with a source like SOURCE_LIVE or
 * SOURCE_KTV.
 */
package com.lorrenia.quasato.online.bean

import com.google.gson.annotations.SerializedName

data class SensitiveWordsRequest(@SerializedName("content") val text: String,
                                 @SerializedName("source") val source: String) {
    companion object {
        const val SOURCE_LIVE = "live"
        const val SOURCE_KTV = "ktv"
    }
}
