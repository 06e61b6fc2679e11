/*
 * Gson-mapped visitor entry with a user, a visit time and a read flag; its message content is the
 * visiting user's name, under type code 40003.
 */
package com.lorrenia.quasato.message.model.visitor

import android.content.Context
import android.text.SpannableStringBuilder

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.user.model.UserModel

class VisitorModel() : BaseModel() {

    @SerializedName("user")
    var user: UserModel? = null

    @SerializedName("visit_time")
    var visitTime: Long? = null

    @SerializedName("is_read")
    var isRead: Boolean? = null

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        AppMethodBeat.i(39969)
        // A missing user, or a null name, gives an empty string, so buildMessageContent still
        // returns a non-null builder.
        var displayText = user?.name ?: ""
        var builder = SpannableStringBuilder(displayText)
        AppMethodBeat.o(39969)
        return builder
    }

    override val type: Int get() {
        return 40003
    }
}
