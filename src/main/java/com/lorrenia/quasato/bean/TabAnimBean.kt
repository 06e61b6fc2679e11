/*
 * Gson model for a tab animation: start and end times, a text color string and a resource package
 * string. Every field is nullable, so readers must handle missing values.
 */
package com.lorrenia.quasato.bean

import com.google.gson.annotations.SerializedName

data class TabAnimBean(
        @SerializedName(value = "start_time")
        val start: Long?,
        @SerializedName(value = "end_time")
        val end: Long?,
        @SerializedName(value = "text_color")
        val textColor: String?,
        @SerializedName(value = "resource_package")
        val resource: String?
)
