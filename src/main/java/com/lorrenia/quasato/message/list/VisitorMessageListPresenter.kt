/*
 * Loads the visitor list through MessageListPresenter and builds its rows as a count header, the
 * visitors and, for locked non-VIP users, a row offering more. buildVisitorList stores the unlock
 * flag from each response, which hasNoMoreData then reads. markResumed refreshes the view once
 * after the user becomes VIP.
 */
package com.lorrenia.quasato.message.list

import com.lorrenia.quasato.message.bean.MessageResponseBean
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.visitor.VisitorHeadModel
import com.lorrenia.quasato.message.model.visitor.VisitorViewOtherModel
import com.lorrenia.quasato.messagefeed.contract.PagedMessageView
import com.lorrenia.quasato.message.notify.MessageKeys
import com.lorrenia.quasato.user.UserManager
import io.reactivex.Observable

/**
 * 访客列表
 */
class VisitorMessageListPresenter : MessageListPresenter() {

    /**
     * False until buildVisitorList copies it from a response.
     */
    private var isUnlocked = false
    /**
     * VIP state captured when the presenter is created, for markResumed to compare against.
     */
    private var wasVip = UserManager.isVip

    override fun getCacheKey(): String {
        return MessageKeys.getVisitorKey()
    }

    override fun onLoadData2(hasCache: Boolean): Observable<MessageResponseBean> {
        return httpClient.getAggregateVisitorMessage(hasCache)
    }

    override fun getViewClass(): Class<*> {
        return PagedMessageView::class.java
    }

    /**
     * True while the user is VIP or the list has been unlocked.
     */
    override fun hasNoMoreData(): Boolean {
        return UserManager.isVip || isUnlocked
    }

    fun buildVisitorList(data: MessageResponseBean): ArrayList<BaseModel> {
        val visitors = data.visitorList
        // A missing total counts as 0.
        val totalVisitorCount = data.total ?: 0
        isUnlocked = data.isUnlock
        return ArrayList<BaseModel>().apply {
            // A null or empty visitor list gives an empty result with no header, even when the
            // total is above zero.
            if (visitors.isNullOrEmpty()) {
                return@apply
            }
            add(VisitorHeadModel(totalVisitorCount))
            addAll(visitors)
            // For example, a total of 10 with 3 visitors returned for a non-VIP, locked user adds
            // the offer row built with size 3.
            if (totalVisitorCount > 3 && !UserManager.isVip && !isUnlocked) {
                add(VisitorViewOtherModel(visitors.size, data.vipDesc, data.vipDesc2,
                        data.isShowAd, data.adTitle, data.adContent, data.adKey))
            }
        }
    }

    override fun markResumed() {
        super.markResumed()
        // wasVip is never set back to false, so losing VIP later triggers nothing.
        if (!wasVip && UserManager.isVip) {
            wasVip = true
            (view as PagedMessageView?)?.refresh()
        }
    }
}
