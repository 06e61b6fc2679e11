package com.lorrenia.quasato.message.factory

import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.me.LikeVideoModel
import com.lorrenia.quasato.messagefeed.factory.base.ModelFactory

/**
 * Builds a new LikeVideoModel for every bean; the bean fills it later through convertFromMessageBean.
 */
class LikeVideoFactory : ModelFactory {
    override fun create(bean: MessageItemBean): BaseModel {
        return LikeVideoModel()
    }
}
