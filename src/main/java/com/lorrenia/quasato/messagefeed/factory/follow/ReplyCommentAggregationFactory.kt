/*
 * ModelFactory that always produces a new ReplyCommentAggregationModel.
 */
package com.lorrenia.quasato.messagefeed.factory.follow

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.follow.ReplyCommentAggregationModel
import com.lorrenia.quasato.messagefeed.factory.base.ModelFactory

class ReplyCommentAggregationFactory : ModelFactory {
    override fun create(bean: MessageItemBean): BaseModel {
        AppMethodBeat.i(38851)
        // The bean's contents are ignored, so the result class is fixed; each call builds a fresh
        // instance inside the 38851 trace pair.
        val model = ReplyCommentAggregationModel()
        AppMethodBeat.o(38851)
        return model
    }
}
