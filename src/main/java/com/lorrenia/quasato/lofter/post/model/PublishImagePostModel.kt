package com.lorrenia.quasato.lofter.post.model

import com.google.gson.annotations.SerializedName

/**
 * Body of the picture upload: the picture as base64 text with its mime type and size, the post's
 * type and text, and where it was taken (both coordinates null when no place was tagged).
 */
class PublishImagePostModel(
    @SerializedName("type") val type: String?,
    @SerializedName("image") val image: String,
    @SerializedName("mime_type") val mimeType: String,
    @SerializedName("description") val description: String?,
    @SerializedName("width") val width: Int,
    @SerializedName("height") val height: Int,
    @SerializedName("latitude") val latitude: Float?,
    @SerializedName("longitude") val longitude: Float?
)
