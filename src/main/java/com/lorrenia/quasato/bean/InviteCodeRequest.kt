package com.lorrenia.quasato.bean

import com.google.gson.annotations.SerializedName

/** Body of the invite-code check. */
class InviteCodeRequest(
        @SerializedName("invite_code")
        var inviteCode: String?
)
