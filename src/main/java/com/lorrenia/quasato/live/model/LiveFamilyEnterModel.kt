/*
 * Carries a family entry's title, deeplink, cover image, gradient colors and display style; Gson
 * fills each backing field from the JSON key named on it.
 */
package com.lorrenia.quasato.live.model

import com.google.gson.annotations.SerializedName

data class LiveFamilyEnterModel constructor(
        @field:SerializedName("title") var title: String,
        @field:SerializedName("deeplink") var deeplink: String,
        @field:SerializedName("cover_url") var coverUrl: String,
        @field:SerializedName("start_color") var startColor: String,
        @field:SerializedName("end_color") var endColor: String,
        @field:SerializedName("show_style") var showStyle: Int)
