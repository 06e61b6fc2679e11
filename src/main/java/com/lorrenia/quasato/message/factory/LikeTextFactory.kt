package com.lorrenia.quasato.message.factory

import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.me.LikeTextModel
import com.lorrenia.quasato.messagefeed.factory.base.ModelFactory

/**
 * Builds a new LikeTextModel for every bean; the bean fills it later through convertFromMessageBean.
 */
class LikeTextFactory : ModelFactory {
    override fun create(bean: MessageItemBean): BaseModel {
        return LikeTextModel()
    }
}
