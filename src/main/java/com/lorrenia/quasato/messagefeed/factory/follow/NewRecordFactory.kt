/*
 * ModelFactory that always produces a new NewRecordModel.
 */
package com.lorrenia.quasato.messagefeed.factory.follow

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.follow.NewRecordModel
import com.lorrenia.quasato.messagefeed.factory.base.ModelFactory

class NewRecordFactory : ModelFactory {
    override fun create(bean: MessageItemBean): BaseModel {
        AppMethodBeat.i(38844)
        // The bean is ignored, so every input maps to this class; a separate instance is built on
        // each call.
        val model = NewRecordModel()
        AppMethodBeat.o(38844)
        return model
    }
}
