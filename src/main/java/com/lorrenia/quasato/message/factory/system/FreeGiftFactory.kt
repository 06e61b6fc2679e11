package com.lorrenia.quasato.message.factory.system

import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.system.FreeGiftModel
import com.lorrenia.quasato.messagefeed.factory.base.ModelFactory

/**
 * Builds a new FreeGiftModel for every bean; the bean fills it later through convertFromMessageBean.
 */
class FreeGiftFactory : ModelFactory {
    override fun create(bean: MessageItemBean): BaseModel {
        return FreeGiftModel()
    }
}
