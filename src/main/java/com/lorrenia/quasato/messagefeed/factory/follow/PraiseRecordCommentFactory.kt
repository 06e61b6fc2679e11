/*
 * ModelFactory that always produces a new PraiseRecordCommentModel.
 */
package com.lorrenia.quasato.messagefeed.factory.follow

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.follow.PraiseRecordCommentModel
import com.lorrenia.quasato.messagefeed.factory.base.ModelFactory

class PraiseRecordCommentFactory : ModelFactory {
    override fun create(bean: MessageItemBean): BaseModel {
        AppMethodBeat.i(38849)
        // Any bean, whatever its fields, maps to this one model class; an instance is never shared
        // between calls.
        val model = PraiseRecordCommentModel()
        AppMethodBeat.o(38849)
        return model
    }
}
