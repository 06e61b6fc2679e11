/*
 * Gson request body naming an uploaded object by type, path and id, each defaulting to an empty
 * string.
 */
package com.lorrenia.quasato.uploader.v2.cos.model

import com.google.gson.annotations.SerializedName

data class CosUploadCompleteRequest(
    @JvmField
    @SerializedName("type")
    var type: String? = "",
    @JvmField
    @SerializedName("obj_path")
    var objPath: String? = "",
    @JvmField
    @SerializedName("obj_id")
    var objId: String? = ""
)
