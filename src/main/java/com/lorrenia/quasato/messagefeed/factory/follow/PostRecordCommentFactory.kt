/*
 * ModelFactory that always produces a new PostRecordCommentModel.
 */
package com.lorrenia.quasato.messagefeed.factory.follow

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.follow.PostRecordCommentModel
import com.lorrenia.quasato.messagefeed.factory.base.ModelFactory

class PostRecordCommentFactory : ModelFactory {
    override fun create(bean: MessageItemBean): BaseModel {
        AppMethodBeat.i(38847)
        // The bean is not read, so subtype and count make no difference; each call returns its own
        // freshly constructed model.
        val model = PostRecordCommentModel()
        AppMethodBeat.o(38847)
        return model
    }
}
