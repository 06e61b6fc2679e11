/*
 * Gson-mapped card nested in RecordingVoteBean; the Kotlin names differ from the JSON keys url,
 * img and text.
 */
package com.lorrenia.quasato.playdetail.bean

import com.google.gson.annotations.SerializedName

class VoteCardInfo {
    @SerializedName("url")
    @JvmField
    var actionUrl: String? = null
    @SerializedName("img")
    @JvmField
    var imageUrl: String? = null
    @SerializedName("text")
    @JvmField
    var cardDesc: String? = null
}
