package com.lorrenia.imsdk.api.model

import com.google.gson.annotations.SerializedName

/**
 * A page of offline missives; callback is the url of the next page, empty at the end.
 */
data class MissiveList(
    @SerializedName("items")
    val items: List<MissiveModel>? = null,
    @SerializedName("callback")
    val callback: String? = null
)
