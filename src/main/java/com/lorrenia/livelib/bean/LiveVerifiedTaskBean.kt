/*
 * Progress of one verification task, where max and curr stay -1 when the JSON omits them.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

data class LiveVerifiedTaskBean(
    @SerializedName("task_name") val taskName: String? = null,
    @SerializedName("max") val max: Int = -1,
    @SerializedName("curr") val curr: Int = -1,
)
