/*
 * Immutable request body: message goes out under the key massage, and type goes out under
 * audience_type.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

data class LiveSummonRequest(@SerializedName(value = "massage") val message: String?, @SerializedName(value = "audience_type") val type: Int)
