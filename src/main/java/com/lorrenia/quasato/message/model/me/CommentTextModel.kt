/*
 * Gives CommentTemplateMessageModel the type 27 and the string R.string.a14; all remaining
 * behaviour is inherited from that base class.
 */
package com.lorrenia.quasato.message.model.me

import com.horadrim.android.sargam.R
import com.lorrenia.quasato.message.model.base.CommentTemplateMessageModel

class CommentTextModel : CommentTemplateMessageModel() {

    override val type: Int
        get() = TYPE

    override fun commentStrResource(): Int {
        return R.string.a14
    }
    companion object {
        const val TYPE = 27
    }
}
