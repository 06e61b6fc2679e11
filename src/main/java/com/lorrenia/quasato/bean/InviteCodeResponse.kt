/*
 * Gson model for an invite-code prompt: a title, body text and a button, each null when absent.
 */
package com.lorrenia.quasato.bean

import com.google.gson.annotations.SerializedName

class InviteCodeResponse(
        @SerializedName("title")
        var title: InviteCodeRichText?,
        @SerializedName("content")
        var content: InviteCodeRichText?,
        @SerializedName("button")
        var button: InviteCodeButton?)
