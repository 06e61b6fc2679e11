package com.lorrenia.quasato.familyinterface.bean

import com.google.gson.annotations.SerializedName

/**
 * Description: 引导项
 */
data class FamilyExtraBar(
        @SerializedName("deeplink")
        val deeplink: String?,
        @SerializedName("text")
        var text: String?
)
