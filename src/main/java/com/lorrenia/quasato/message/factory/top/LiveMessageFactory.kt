package com.lorrenia.quasato.message.factory.top

import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.top.MessageLiveModel
import com.lorrenia.quasato.messagefeed.factory.base.ModelFactory

/**
 * Builds a new MessageLiveModel for every bean; the bean fills it later through convertFromMessageBean.
 */
class LiveMessageFactory : ModelFactory {
    override fun create(bean: MessageItemBean): BaseModel {
        return MessageLiveModel()
    }
}
