/*
 * Verification status built from purple_type, a title and a list of detail items.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

data class LiveVerifiedBean(
    @SerializedName("purple_type") val purple: Int = 0,
    @SerializedName("title") val title: String? = null,
    @SerializedName("data") val data: List<LiveVerifiedDataBean>? = null
) {
    /**
     * Any purple_type above zero counts as verified; 0 and negative values do not.
     */
    fun isVerified(): Boolean {
        return purple > 0
    }
}
