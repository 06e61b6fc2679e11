/*
 * Holds one button's data as Gson maps it from JSON, renaming last_time to lastUpdateTime and
 * icons to animIcons; every field except the time may be null.
 */
package com.lorrenia.quasato.familyinterface.bean

import com.google.gson.annotations.SerializedName

data class MomentFamilyButtonBean(
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("deeplink")
    val deeplink: String?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("key")
    val key: String?,
    @SerializedName("last_time")
    val lastUpdateTime: Long,
    @SerializedName("icons")
    val animIcons: List<String>?
) {
    companion object {
        const val KEY_BTN_FAMILY_CONTROL = "family_control"
    }
}
