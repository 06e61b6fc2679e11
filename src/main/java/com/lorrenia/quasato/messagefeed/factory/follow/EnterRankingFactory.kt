/*
 * ModelFactory that picks one of three ranking models from the bean's subtype.
 */
package com.lorrenia.quasato.messagefeed.factory.follow

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.follow.EnterGiftRankingModel
import com.lorrenia.quasato.message.model.follow.EnterShareRankingModel
import com.lorrenia.quasato.message.model.follow.EnterStarRankingModel
import com.lorrenia.quasato.messagefeed.factory.base.ModelFactory

class EnterRankingFactory : ModelFactory {
    override fun create(bean: MessageItemBean): BaseModel {
        AppMethodBeat.i(38836)
        // Choice by subtype: 2 gives EnterGiftRankingModel, 3 gives EnterShareRankingModel, and
        // every other value, such as 0, 1 or 4, falls through to EnterStarRankingModel. A newly
        // added subtype therefore shows as a star ranking unless a branch is added.
        val baseModel = when (bean.subtype) {
            2 -> EnterGiftRankingModel()
            3 -> EnterShareRankingModel()
            else -> EnterStarRankingModel()
        }
        AppMethodBeat.o(38836)
        return baseModel
    }
}
