/*
 * Pairs a task level with its status code and an optional icon, all read by Gson from level,
 * status and icon.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

data class LiveAnchorTaskStatusBean(
    @SerializedName("level") var level: Int,
    @SerializedName("status") var status: Int,
    @SerializedName("icon") var icon: String? = null
)
