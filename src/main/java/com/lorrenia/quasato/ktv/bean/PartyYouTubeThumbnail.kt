package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName

/**
 * Thumbnail picture of a YouTube video.
 */
class PartyYouTubeThumbnail {
    @SerializedName("url")
    var url: String? = null
    @SerializedName("width")
    var width: Int = 0
    @SerializedName("height")
    var height: Int = 0
}
