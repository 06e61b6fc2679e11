/*
 * Holds one live category's id, name and background gradient colors, filled by Gson from
 * snake_case JSON keys.
 */
package com.lorrenia.quasato.live.model

import com.google.gson.annotations.SerializedName

data class LiveCategory(
    @field:SerializedName("id") var id: Int = 0,
    @field:SerializedName("name") var name: String?,
    @field:SerializedName("bg_start_color") var bgStartColor: String?,
    @field:SerializedName("bg_end_color") var bgEndColor: String?
)
