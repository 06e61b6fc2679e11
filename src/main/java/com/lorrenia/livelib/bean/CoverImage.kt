package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

/**
 * The broadcaster's live cover photo.
 */
class CoverImage {
    @JvmField
    @SerializedName("photo_url")
    var photo_url: String? = null

    override fun toString(): String = "CoverImage(photo_url=$photo_url)"
}
