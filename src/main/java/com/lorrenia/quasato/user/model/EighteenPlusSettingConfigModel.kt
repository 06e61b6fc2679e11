/*
 * Gson model pairing an nv_type number with whether the nv switch is shown.
 */
package com.lorrenia.quasato.user.model

import com.google.gson.annotations.SerializedName

class EighteenPlusSettingConfigModel(
    @SerializedName("nv_type") @JvmField var nvType: Int,
    @SerializedName("nv_switch_visible") @JvmField var isNvSwitchVisible: Boolean
)
