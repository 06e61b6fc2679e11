/*
 * Gson request body that sends the content-language list under "languages".
 */
package com.lorrenia.quasato.user.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateContentLanguageReq(
    @SerializedName("languages") val languages: List<String>
)
