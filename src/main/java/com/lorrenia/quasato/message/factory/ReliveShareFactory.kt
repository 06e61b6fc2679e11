package com.lorrenia.quasato.message.factory

import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.me.ReliveShareModel
import com.lorrenia.quasato.messagefeed.factory.base.ModelFactory

/**
 * Builds a new ReliveShareModel for every bean; the bean fills it later through convertFromMessageBean.
 */
class ReliveShareFactory : ModelFactory {
    override fun create(bean: MessageItemBean): BaseModel {
        return ReliveShareModel()
    }
}
