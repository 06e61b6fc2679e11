package com.lorrenia.quasato.user.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Deferred deep link that the server returns for a first start of the app.
 */
@Keep
class DeepLink {
    @JvmField
    @SerializedName("deep_link")
    var deepLink: String? = null
}
