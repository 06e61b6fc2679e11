/*
 * Gson serializes language under the key prefer_lan, and @Keep stops code shrinking from removing
 * the class.
 */
package com.lorrenia.quasato.sing.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateSingSelectLanguageReq(
    @SerializedName("prefer_lan")
    val language: String
)
