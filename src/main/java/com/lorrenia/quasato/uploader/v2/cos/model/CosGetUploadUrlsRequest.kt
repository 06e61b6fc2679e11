/*
 * Gson request body carrying a list of content types and a type string.
 */
package com.lorrenia.quasato.uploader.v2.cos.model

import com.google.gson.annotations.SerializedName

data class CosGetUploadUrlsRequest(
    @JvmField
    @SerializedName("content_types")
    var contentTypes: List<String>,
    @JvmField
    @SerializedName("type")
    var type: String
)
