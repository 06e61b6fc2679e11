/*
 * ModelFactory that always produces a new StarCollabModel.
 */
package com.lorrenia.quasato.messagefeed.factory.follow

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.follow.StarCollabModel
import com.lorrenia.quasato.messagefeed.factory.base.ModelFactory

class StarCollabFactory : ModelFactory {
    override fun create(bean: MessageItemBean): BaseModel {
        AppMethodBeat.i(38855)
        // The bean is ignored, so every input maps to this class, with a fresh instance per call.
        val model = StarCollabModel()
        AppMethodBeat.o(38855)
        return model
    }
}
