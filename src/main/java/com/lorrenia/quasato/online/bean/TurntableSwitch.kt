package com.lorrenia.quasato.online.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Description：开关
 */
@Keep
data class TurntableSwitch(
        @SerializedName("display")
        var display: Boolean
)
