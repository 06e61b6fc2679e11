package com.lorrenia.quasato.profile.bean

import com.google.gson.annotations.SerializedName

/** Answer to a family invitation: the invite button's new label and an optional message. */
data class FamilyInviteResp(
    @field:SerializedName("button")
    val button: String? = null,
    @field:SerializedName("text")
    val text: String? = null
)
