/*
 * Gson model of share awards, description, share URL and title; the private setters make every
 * field read-only outside the class.
 */
package com.lorrenia.quasato.familylib.bean

import com.google.gson.annotations.SerializedName

class ShareAward {
    @SerializedName("awards")
    var awards: ArrayList<Award>? = null
        private set
    @SerializedName("desc")
    var desc: String? = null
        private set
    @SerializedName("share_url")
    var shareUrl: String? = null
        private set
    @SerializedName("title")
    var title: String? = null
        private set
}
