/*
 * Gson model of an optional album id and its image paths.
 */
package com.lorrenia.quasato.familylib.bean

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor also exists.
 */
data class FamilyUploadPhotosBean(
    @SerializedName("album_id")
    val albumId: Long? = null,
    @SerializedName("images")
    val images: List<Image>? = null
) {
    data class Image(
        @SerializedName("path")
        val path: String? = null
    )
}
