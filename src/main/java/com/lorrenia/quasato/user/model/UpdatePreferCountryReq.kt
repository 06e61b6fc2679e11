/*
 * Gson request body that sends one country code under "country_code_diy".
 */
package com.lorrenia.quasato.user.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdatePreferCountryReq(
    @SerializedName("country_code_diy") val countryCode: String
)
