/*
 * ModelFactory that always produces a new FollowUserModel.
 */
package com.lorrenia.quasato.messagefeed.factory.follow

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.follow.FollowUserModel
import com.lorrenia.quasato.messagefeed.factory.base.ModelFactory

class FollowUserFactory : ModelFactory {
    override fun create(bean: MessageItemBean): BaseModel {
        AppMethodBeat.i(38837)
        // Nothing from the bean is read, so the result does not depend on its subtype or contents;
        // each call allocates its own instance.
        val baseModel = FollowUserModel()
        AppMethodBeat.o(38837)
        return baseModel
    }
}
