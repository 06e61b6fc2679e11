/*
 * Holds a ban flag and the message parts parsed from JSON; the private setters keep them read-only
 * outside parsing.
 */
package com.lorrenia.quasato.detail.bean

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

    /**
     * Returns true when either title or text has characters, and false when both are null or
     * empty, whatever isBan holds.
     */
    fun hasBanMessage() = !title.isNullOrEmpty() || !text.isNullOrEmpty()

}
