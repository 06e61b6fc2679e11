package com.lorrenia.quasato.message.factory

import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.me.CommentRepliedModel
import com.lorrenia.quasato.messagefeed.factory.base.ModelFactory

/**
 * Builds a new CommentRepliedModel for every bean; the bean fills it later through convertFromMessageBean.
 */
class CommentRepliedFactory : ModelFactory {
    override fun create(bean: MessageItemBean): BaseModel {
        return CommentRepliedModel()
    }
}
