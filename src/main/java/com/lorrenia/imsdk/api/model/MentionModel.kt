package com.lorrenia.imsdk.api.model

import com.google.gson.annotations.SerializedName

data class MentionModel(
    @SerializedName("type")
    val type: MentionType? = null,
    @SerializedName("ids")
    val ids: List<Long>? = null
)
