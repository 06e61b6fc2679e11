/*
 * Gson holder for a long_url JSON value, which stays null when the key is absent.
 */
package com.lorrenia.quasato.share.model

import com.google.gson.annotations.SerializedName

class ShareLongLink {

    @SerializedName("long_url")
    var longUrl: String? = null
}
