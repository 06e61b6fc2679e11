package com.lorrenia.quasato.message.factory.system

import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.system.SystemEnterGiftRankingModel
import com.lorrenia.quasato.message.model.system.SystemEnterShareRankingModel
import com.lorrenia.quasato.message.model.system.SystemEnterStarRankingModel
import com.lorrenia.quasato.messagefeed.factory.base.ModelFactory

/**
 * System notice of entering a ranking, by ranking subtype.
 */
class SystemEnterRankingFactory : ModelFactory {
    override fun create(bean: MessageItemBean): BaseModel {
        // Subtype 2 is the gift ranking and 3 the share ranking; anything else is the star ranking.
        return when (bean.subtype) {
            2 -> SystemEnterGiftRankingModel()
            3 -> SystemEnterShareRankingModel()
            else -> SystemEnterStarRankingModel()
        }
    }
}
