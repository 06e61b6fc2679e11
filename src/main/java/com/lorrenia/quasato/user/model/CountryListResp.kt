/*
 * Gson wrapper around the country list, which is null when the key is absent.
 */
package com.lorrenia.quasato.user.model

import com.google.gson.annotations.SerializedName

class CountryListResp(
    @SerializedName("country_list") val countryList: List<CountryListItem>?
)
