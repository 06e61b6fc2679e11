/*
 * Gson-mapped share card data. Any field whose JSON key is missing stays null.
 */
package com.lorrenia.quasato

import com.google.gson.annotations.SerializedName

data class ShareRecordCardBean(
        @SerializedName("content")
        var content: String? = null,
        @SerializedName("deeplink")
        var deeplink: String? = null,
        @SerializedName("icon")
        var icon: String? = null,
        @SerializedName("title")
        var title: String? = null
)
