package com.lorrenia.imsdk.api.model

import com.google.gson.annotations.SerializedName

/**
 * A user or group as the server describes it.
 */
data class ContactModel(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("avatar")
    val avatar: String? = null,
    @SerializedName("relationship")
    val relationship: Int = 0
)
