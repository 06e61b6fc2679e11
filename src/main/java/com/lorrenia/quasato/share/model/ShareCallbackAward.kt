/*
 * Gson-mapped award pairing display text with an image URL from the image_url key.
 */
package com.lorrenia.quasato.share.model

import com.google.gson.annotations.SerializedName

class ShareCallbackAward(text: String, imageUrl: String) {
    @SerializedName("image_url")
    var imageUrl: String = imageUrl
    @SerializedName("text")
    var text: String = text
}
