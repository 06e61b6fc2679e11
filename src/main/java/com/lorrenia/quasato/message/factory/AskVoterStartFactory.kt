package com.lorrenia.quasato.message.factory

import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.me.AskVoterStartModel
import com.lorrenia.quasato.messagefeed.factory.base.ModelFactory

/**
 * Builds a new AskVoterStartModel for every bean; the bean fills it later through convertFromMessageBean.
 */
class AskVoterStartFactory : ModelFactory {
    override fun create(bean: MessageItemBean): BaseModel {
        return AskVoterStartModel()
    }
}
