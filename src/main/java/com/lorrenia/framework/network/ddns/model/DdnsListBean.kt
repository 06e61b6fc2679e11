/*
 * Holds the JSON items array; Gson leaves it null when absent.
 */
package com.lorrenia.framework.network.ddns.model

import com.google.gson.annotations.SerializedName

data class DdnsListBean(
    @SerializedName("items")
    val items: MutableList<DdnsItemBean>?
)
