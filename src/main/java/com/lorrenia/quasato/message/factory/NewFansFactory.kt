package com.lorrenia.quasato.message.factory

import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.me.NewFansModel
import com.lorrenia.quasato.messagefeed.factory.base.ModelFactory

/**
 * Builds a new NewFansModel for every bean; the bean fills it later through convertFromMessageBean.
 */
class NewFansFactory : ModelFactory {
    override fun create(bean: MessageItemBean): BaseModel {
        return NewFansModel()
    }
}
