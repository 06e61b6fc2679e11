package com.lorrenia.quasato.message.factory.rank

import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.rank.RecordingOnTheListModel
import com.lorrenia.quasato.messagefeed.factory.base.ModelFactory

/**
 * Builds a new RecordingOnTheListModel for every bean; the bean fills it later through convertFromMessageBean.
 */
class RankingOnTheListFactory : ModelFactory {
    override fun create(bean: MessageItemBean): BaseModel {
        return RecordingOnTheListModel()
    }
}
