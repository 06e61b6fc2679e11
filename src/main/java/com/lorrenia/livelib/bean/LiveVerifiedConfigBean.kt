/*
 * Verification config read from JSON, with create and living entries and a purple_type level.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

data class LiveVerifiedConfigBean(
    @SerializedName("create") val create: LiveVerifiedConfigItemBean? = null,
    @SerializedName("living") val living: LiveVerifiedConfigItemBean? = null,
    @SerializedName("purple_type") val purple: Int = 0,
) {
    /**
     * Only positive values count, and a missing key leaves 0.
     */
    fun isVerified(): Boolean {
        return purple > 0
    }
}
