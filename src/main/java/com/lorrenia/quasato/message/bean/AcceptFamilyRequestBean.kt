package com.lorrenia.quasato.message.bean

import com.google.gson.annotations.SerializedName

class AcceptFamilyRequestBean(
        @SerializedName("user_id")
        @JvmField
        var userId: String? = null,
        @SerializedName("family_id")
        @JvmField
        var familyId: Int? = null,
        @SerializedName("type")
        @JvmField
        var type: Int? = null
)
