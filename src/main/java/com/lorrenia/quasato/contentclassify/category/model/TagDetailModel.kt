/*
 * Gson model for a tag that maps the JSON keys id, name and desc to nullable public fields.
 */
package com.lorrenia.quasato.contentclassify.category.model

import com.google.gson.annotations.SerializedName

data class TagDetailModel(
        @JvmField
        @SerializedName("id")
        var id: Long?,
        @JvmField
        @SerializedName("name")
        var name: String?,
        @JvmField
        @SerializedName("desc")
        var desc: String?)
