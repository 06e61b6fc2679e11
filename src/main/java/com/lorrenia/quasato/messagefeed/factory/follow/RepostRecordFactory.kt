/*
 * ModelFactory that always produces a new RepostRecordModel.
 */
package com.lorrenia.quasato.messagefeed.factory.follow

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.follow.RepostRecordModel
import com.lorrenia.quasato.messagefeed.factory.base.ModelFactory

class RepostRecordFactory : ModelFactory {
    override fun create(bean: MessageItemBean): BaseModel {
        AppMethodBeat.i(38853)
        // The bean does not influence the result, so any input yields this model class,
        // constructed anew on each call.
        val model = RepostRecordModel()
        AppMethodBeat.o(38853)
        return model
    }
}
