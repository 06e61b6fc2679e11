/*
 * ModelFactory that returns a new AskFollowerVotesModel for every bean.
 */
package com.lorrenia.quasato.messagefeed.factory.follow

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.follow.AskFollowerVotesModel
import com.lorrenia.quasato.messagefeed.factory.base.ModelFactory

class AskFollowerVotesFactory : ModelFactory {
    override fun create(bean: MessageItemBean): BaseModel {
        AppMethodBeat.i(38831)
        // The bean is not consulted, so two different beans get two separate, identically
        // constructed models; the trace pair 38831 wraps the call.
        val askFollowerVotesModel = AskFollowerVotesModel()
        AppMethodBeat.o(38831)
        return askFollowerVotesModel
    }
}
