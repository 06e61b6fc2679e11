package com.lorrenia.imsdk.api.model

import com.google.gson.annotations.SerializedName

enum class SessionType {
    @SerializedName("single")
    Single,

    @SerializedName("group")
    Group
}
