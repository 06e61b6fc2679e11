package com.lorrenia.quasato.message.factory

import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.me.CommentPraisedModel
import com.lorrenia.quasato.messagefeed.factory.base.ModelFactory

/**
 * Builds a new CommentPraisedModel for every bean; the bean fills it later through convertFromMessageBean.
 */
class CommentPraisedFactory : ModelFactory {
    override fun create(bean: MessageItemBean): BaseModel {
        return CommentPraisedModel()
    }
}
