/*
 * ModelFactory that chooses a single-gift or multi-gift model from how many object ids the bean
 * carries.
 */
package com.lorrenia.quasato.messagefeed.factory.follow

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.follow.MultiGiftModel
import com.lorrenia.quasato.message.model.follow.SingleGiftModel
import com.lorrenia.quasato.messagefeed.factory.base.ModelFactory

class SingleOrMultiGiftFactory : ModelFactory {
    override fun create(bean: MessageItemBean): BaseModel {
        AppMethodBeat.i(38840)
        // Two or more entries in objectIds, such as [a, b], give MultiGiftModel. A single id or an
        // empty list gives SingleGiftModel.
        val model = if (bean.objectIds.size >= 2) {
            MultiGiftModel()
        } else {
            SingleGiftModel()
        }
        AppMethodBeat.o(38840)
        return model
    }
}
