/*
 * ModelFactory that always yields a fresh EnterBestSoloModel.
 */
package com.lorrenia.quasato.messagefeed.factory.follow

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.follow.EnterBestSoloModel
import com.lorrenia.quasato.messagefeed.factory.base.ModelFactory

class EnterBestSoloFactory : ModelFactory {
    override fun create(bean: MessageItemBean): BaseModel {
        AppMethodBeat.i(38835)
        // The bean is ignored here, so any subtype or count maps to this one model class, with a
        // new instance per call.
        val enterBestSoloModel = EnterBestSoloModel()
        AppMethodBeat.o(38835)
        return enterBestSoloModel
    }
}
