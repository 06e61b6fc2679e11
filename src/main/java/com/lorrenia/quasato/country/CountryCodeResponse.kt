/*
 * Server reply on the country, holding the location-based code, the user-chosen code and whether a
 * change is allowed.
 */
package com.lorrenia.quasato.country

import com.google.gson.annotations.SerializedName

class CountryCodeResponse {
    @JvmField
    @SerializedName("country_code_local")
    var localCountryCode: String? = ""
    @JvmField
    @SerializedName("country_code_diy")
    var diyCountryCode: String = ""
    @JvmField
    @SerializedName("can_change_country")
    var canChangeCountry: Boolean = true
}
