/*
 * Gson model for one country: display name, code, image and English name, each defaulting to an
 * empty string.
 */
package com.lorrenia.quasato.user.model

import com.google.gson.annotations.SerializedName

class CountryListItem(
    @SerializedName("name") var showName: String? = "",
    @SerializedName("code") var shortCode: String? = "",
    @SerializedName("img") var img: String? = "",
    @SerializedName("english_name") var englishName: String? = ""
)
