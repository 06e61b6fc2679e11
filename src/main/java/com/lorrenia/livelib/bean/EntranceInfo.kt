/*
 * Gson-mapped entrance info: a show_entrance flag defaulting to 1, plus an optional message.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

data class EntranceInfo(
        @SerializedName("show_entrance") var showEntrance: Int? = 1,
        @SerializedName("message") var message: String?
)
