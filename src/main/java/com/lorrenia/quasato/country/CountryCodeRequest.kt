/*
 * Request body for a country change, with the code sent under the JSON key "country_code_diy".
 */
package com.lorrenia.quasato.country

import com.google.gson.annotations.SerializedName

class CountryCodeRequest(@JvmField @field:SerializedName("country_code_diy")
                         var countryCode: String? = "")
