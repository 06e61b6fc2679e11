/*
 * Request body carrying the df_referrer, af_id and gaid strings, each null unless set; @Keep and
 * the serialized names fix the JSON keys.
 */
package com.lorrenia.quasato.user.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class DfReferrerRequest(
    @SerializedName("df_referrer")
    var dfReferrer: String? = null,
    @SerializedName("af_id")
    var appsFlyerId: String? = null,
    @SerializedName("gaid")
    var gaid: String? = null
)
