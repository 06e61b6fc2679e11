/*
 * Response body whose urls list is filled from the JSON key "paths".
 */
package com.lorrenia.quasato.uploader.v2.cos.model

import com.google.gson.annotations.SerializedName

data class CosUploadUrls(
    @JvmField
    @SerializedName("paths")
    var urls: List<String>
)
