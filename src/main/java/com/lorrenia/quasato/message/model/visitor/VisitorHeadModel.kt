/*
 * Holds a visitor total as text and returns it as the message content, under the fixed type code
 * 40002.
 */
package com.lorrenia.quasato.message.model.visitor

import android.content.Context
import android.text.SpannableStringBuilder

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.message.model.base.BaseModel

/**
 * Header model that carries the total visitor count as its content
 */
class VisitorHeadModel(total: Int?) : BaseModel() {

    @JvmField
    var content: String

    init {
        AppMethodBeat.i(39966)
        // A null total is stored as "0", so content is never null; a total of 12 becomes "12".
        content = (total ?: 0).toString()
        AppMethodBeat.o(39966)
    }

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        AppMethodBeat.i(39963)
        var builder = SpannableStringBuilder(content)
        AppMethodBeat.o(39963)
        return builder
    }

    override val type: Int get() {
        return 40002
    }
}
