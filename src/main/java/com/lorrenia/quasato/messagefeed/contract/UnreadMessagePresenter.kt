/*
 * Abstract presenter for an UnreadMessageView; subclasses load the unread count, aggregations,
 * notifications and recommendations, and clear the like and fan badges.
 */
package com.lorrenia.quasato.messagefeed.contract

import com.lorrenia.framework.base.mvp.BasePresenter

/**
 *
 * 获取未读数量
 *
 */
abstract class UnreadMessagePresenter : BasePresenter<UnreadMessageView>() {
    abstract fun loadUnreadNum()
    /**
     * 清理赞的未读红点
     */
    abstract fun clearLikeBadge()

    /**
     * 清理粉丝未读红点
     */
    abstract fun clearFansBadge()
    abstract fun loadAggregations()
    abstract fun loadNotifications()
    abstract fun loadRecommendations()
}
