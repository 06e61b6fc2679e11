package com.lorrenia.quasato.message.factory.system

import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.system.SystemOutGiftRankingModel
import com.lorrenia.quasato.message.model.system.SystemOutStarRankingModel
import com.lorrenia.quasato.messagefeed.factory.base.ModelFactory

/**
 * System notice of dropping out of a ranking, by ranking subtype.
 */
class SystemOutRankingFactory : ModelFactory {
    override fun create(bean: MessageItemBean): BaseModel {
        // Subtype 2 is the gift ranking; anything else is the star ranking.
        return if (bean.subtype == 2) SystemOutGiftRankingModel() else SystemOutStarRankingModel()
    }
}
