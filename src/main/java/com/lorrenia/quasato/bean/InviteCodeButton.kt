package com.lorrenia.quasato.bean

import com.google.gson.annotations.SerializedName

/**
 * Button of the invite-code dialog: its label and the link it opens.
 */
class InviteCodeButton(
    @SerializedName("title")
    var title: String?,
    @SerializedName("link")
    var link: String?
)
