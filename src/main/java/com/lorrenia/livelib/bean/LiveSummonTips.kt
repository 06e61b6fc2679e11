/*
 * Holds nullable title and tips text, read from the title and tips_string keys.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

data class LiveSummonTips(@SerializedName(value = "title") var title: String?, @SerializedName(value = "tips_string") var tips: String?)
