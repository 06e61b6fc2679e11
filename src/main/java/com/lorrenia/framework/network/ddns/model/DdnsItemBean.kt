/*
 * Gson mapping of one JSON entry: domain into oldDomain, plus candidate.
 */
package com.lorrenia.framework.network.ddns.model

import com.google.gson.annotations.SerializedName

data class DdnsItemBean(
    @SerializedName("domain")
    val oldDomain: String?,
    @SerializedName("candidate")
    val candidate: String?
)
