/*
 * Holds summon counters; the Kotlin names gifterTime and fansTime map to the keys gifter_time and
 * recent_audience_time.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

data class LiveSummonTimes(@SerializedName(value = "times") var times: Int, @SerializedName(value = "gifter_time") var gifterTime: Int, @SerializedName(value = "recent_audience_time") var fansTime: Int)
