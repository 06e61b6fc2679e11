/*
 * Gson-mapped icon and count pair, both nullable, with the count kept as text.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

data class Reward(
    @SerializedName("icon")
    var icon: String?,
    @SerializedName("num")
    var num: String?
)
