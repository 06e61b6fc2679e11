package com.lorrenia.imsdk.api.model

import com.google.gson.annotations.SerializedName

/**
 * A page of offline sessions; callback is the url of the next page, empty at the end.
 */
data class SessionList(
    @SerializedName("items")
    val items: List<SessionModel>? = null,
    @SerializedName("callback")
    val callback: String = ""
)
