package com.lorrenia.quasato.message.factory

import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.me.RecordingCommentedModel
import com.lorrenia.quasato.messagefeed.factory.base.ModelFactory

/**
 * Builds a new RecordingCommentedModel for every bean; the bean fills it later through convertFromMessageBean.
 */
class RecordingCommentedFactory : ModelFactory {
    override fun create(bean: MessageItemBean): BaseModel {
        return RecordingCommentedModel()
    }
}
