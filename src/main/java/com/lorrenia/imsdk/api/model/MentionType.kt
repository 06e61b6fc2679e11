package com.lorrenia.imsdk.api.model

import com.google.gson.annotations.SerializedName

enum class MentionType {
    @SerializedName("people")
    PEOPLE,

    @SerializedName("all")
    ALL
}
