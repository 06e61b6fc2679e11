package com.lorrenia.quasato.message.factory

import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.me.MultiFollowAggregationModel
import com.lorrenia.quasato.message.model.me.SingleFollowAggregationModel
import com.lorrenia.quasato.messagefeed.factory.base.ModelFactory

/**
 * New-follower aggregation: one row per follower count.
 */
class FollowAggregationFactory : ModelFactory {
    override fun create(bean: MessageItemBean): BaseModel {
        // Two or more new followers give the aggregated row; one gives the single row.
        return if (bean.num >= 2) MultiFollowAggregationModel() else SingleFollowAggregationModel()
    }
}
