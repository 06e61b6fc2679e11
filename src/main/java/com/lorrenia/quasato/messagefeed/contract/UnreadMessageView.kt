/*
 * View contract for unread state and message summaries. It receives a total unread count and
 * per-tab counts in an UnReadNumModel, and it clears the like and fan unread marks. It also shows
 * system, official and visitor aggregations, one notification bean and a list of LivePartyItem.
 */
package com.lorrenia.quasato.messagefeed.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.message.bean.MessageAggregationModel
import com.lorrenia.quasato.message.bean.MessageNotificationBean
import com.lorrenia.quasato.message.bean.UnReadNumModel
import com.lorrenia.quasato.trend.bean.LivePartyItem

/**
 * Three show methods take the same MessageAggregationModel type, so the method that is called, not
 * the model, decides which slot the data goes to.
 */
interface UnreadMessageView : MvpView {
    /**
     * 展示消息未读数
     */
    fun showUnReadNum(num: Int)

    /**
     * 刷新tab未读数
     */
    fun refreshTabUnReadNum(model: UnReadNumModel)

    /**
     * 清理赞的未读
     */
    fun clearLikeUnread()

    /**
     * 清理粉丝未读
     */
    fun clearFansUnread()

    /**
     * 系统消息聚合
     */
    fun showSystemAggregation(model: MessageAggregationModel)

    /**
     * 官方消息聚合
     */
    fun showOfficialAggregation(model: MessageAggregationModel)

    /**
     * 通知消息
     */
    fun showNotificationMessage(model: MessageNotificationBean)

    /**
     * 访客聚合
     */
    fun showVisitorAggregation(model: MessageAggregationModel)

    /**
     * 直播推荐
     */
    fun showLiveRecommend(list: List<LivePartyItem>)

}
