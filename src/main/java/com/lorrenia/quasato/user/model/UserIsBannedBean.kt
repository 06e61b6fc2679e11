/*
 * Ban status with a title, text and deeplink, filled by Gson. Every field is null until parsed,
 * and the private setters leave the fields read-only outside the class.
 */
package com.lorrenia.quasato.user.model

import com.google.gson.annotations.SerializedName

class UserIsBannedBean {
    @SerializedName("is_ban")
    var isBan: Boolean? = null
        private set

    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("text")
    var text: String? = null
        private set

    @SerializedName("deeplink")
    var deeplink: String? = null
        private set
}
