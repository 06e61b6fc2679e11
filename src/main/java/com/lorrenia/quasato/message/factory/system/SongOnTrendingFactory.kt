package com.lorrenia.quasato.message.factory.system

import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.system.SongOnTrendingModel
import com.lorrenia.quasato.messagefeed.factory.base.ModelFactory

/**
 * Builds a new SongOnTrendingModel for every bean; the bean fills it later through convertFromMessageBean.
 */
class SongOnTrendingFactory : ModelFactory {
    override fun create(bean: MessageItemBean): BaseModel {
        return SongOnTrendingModel()
    }
}
