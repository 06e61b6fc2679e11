package com.lorrenia.quasato.profile.bean

import com.google.gson.annotations.SerializedName

/** Invites the user of a profile into the viewer's family, with the invitation text picked. */
data class FamilyInviteReq(
    @field:SerializedName("target_user_id")
    val targetUserId: String?,
    @field:SerializedName("text")
    val text: String
)
