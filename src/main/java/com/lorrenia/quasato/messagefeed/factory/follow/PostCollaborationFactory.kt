/*
 * ModelFactory that always produces a new PostCollaborationModel.
 */
package com.lorrenia.quasato.messagefeed.factory.follow

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.follow.PostCollaborationModel
import com.lorrenia.quasato.messagefeed.factory.base.ModelFactory

class PostCollaborationFactory : ModelFactory {
    override fun create(bean: MessageItemBean): BaseModel {
        AppMethodBeat.i(38843)
        // No bean field influences the choice, so every bean yields this class, with one new
        // instance per create call.
        val model = PostCollaborationModel()
        AppMethodBeat.o(38843)
        return model
    }
}
