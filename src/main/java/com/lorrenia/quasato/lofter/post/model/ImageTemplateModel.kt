package com.lorrenia.quasato.lofter.post.model

import com.google.gson.annotations.SerializedName

/**
 * A sticker template of the picture composer: its id and the image to draw.
 */
class ImageTemplateModel(
    @SerializedName("id") val id: String? = null,
    @SerializedName("url") val url: String? = null
)
