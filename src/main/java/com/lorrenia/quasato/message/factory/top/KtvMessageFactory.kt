package com.lorrenia.quasato.message.factory.top

import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.top.MessageKtvModel
import com.lorrenia.quasato.messagefeed.factory.base.ModelFactory

/**
 * Builds a new MessageKtvModel for every bean; the bean fills it later through convertFromMessageBean.
 */
class KtvMessageFactory : ModelFactory {
    override fun create(bean: MessageItemBean): BaseModel {
        return MessageKtvModel()
    }
}
