/*
 * ModelFactory that ignores its bean and returns a newly constructed GeneralMessageModel each
 * time.
 */
package com.lorrenia.quasato.messagefeed.factory

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.GeneralMessageModel
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.messagefeed.factory.base.ModelFactory

class GeneralModelFactory : ModelFactory {
    override fun create(bean: MessageItemBean): BaseModel {
        AppMethodBeat.i(38760)
        // No bean field is read, so every input, whatever its subtype or count, yields the same
        // kind of model; create is bracketed by a trace enter/exit pair.
        val generalMessageModel = GeneralMessageModel()
        AppMethodBeat.o(38760)
        return generalMessageModel
    }
}
