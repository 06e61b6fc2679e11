/*
 * ModelFactory that always yields a fresh AskVotesAgainModel.
 */
package com.lorrenia.quasato.messagefeed.factory.follow

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.follow.AskVotesAgainModel
import com.lorrenia.quasato.messagefeed.factory.base.ModelFactory

class AskVotesAgainFactory : ModelFactory {
    override fun create(bean: MessageItemBean): BaseModel {
        AppMethodBeat.i(38832)
        // The input bean has no effect on the result; a new instance is created on each call,
        // never reused.
        val askVotesAgainModel = AskVotesAgainModel()
        AppMethodBeat.o(38832)
        return askVotesAgainModel
    }
}
