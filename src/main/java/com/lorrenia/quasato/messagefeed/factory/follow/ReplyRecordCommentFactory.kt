/*
 * ModelFactory that always produces a new ReplyRecordCommentModel.
 */
package com.lorrenia.quasato.messagefeed.factory.follow

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.follow.ReplyRecordCommentModel
import com.lorrenia.quasato.messagefeed.factory.base.ModelFactory

class ReplyRecordCommentFactory : ModelFactory {
    override fun create(bean: MessageItemBean): BaseModel {
        AppMethodBeat.i(38852)
        // No bean data is used to pick or fill the model here; every call returns a separate new
        // instance of this class.
        val model = ReplyRecordCommentModel()
        AppMethodBeat.o(38852)
        return model
    }
}
