/*
 * Carries a visitor count, optional VIP and ad texts and an ad key as plain properties; its
 * message content is always empty and its type code is 40004.
 */
package com.lorrenia.quasato.message.model.visitor

import android.content.Context
import android.text.SpannableStringBuilder

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.message.model.base.BaseModel

class VisitorViewOtherModel(var size: Int, var vipDesc: String? = null, var vipBtnDesc: String? = null,
                            var isShowAd: Boolean? = false, var adTitle: String? = null, var adContent: String? = null,
                            var adKey: String? = null) : BaseModel() {

    init {
        AppMethodBeat.i(39989)
        AppMethodBeat.o(39989)
    }

    /**
     * Returns a fresh empty builder on each call, so none of the constructor values contribute to
     * the message content.
     */
    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        AppMethodBeat.i(39968)
        var builder = SpannableStringBuilder("")
        AppMethodBeat.o(39968)
        return builder
    }

    override val type: Int get() {
        return 40004
    }
}
