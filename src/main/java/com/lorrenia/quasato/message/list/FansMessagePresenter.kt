package com.lorrenia.quasato.message.list

import com.lorrenia.quasato.message.bean.MessageResponseBean
import com.lorrenia.quasato.message.notify.MessageKeys
import com.lorrenia.quasato.messagefeed.contract.PagedMessageView
import io.reactivex.Observable

/**
 * New followers of the user.
 */
class FansMessagePresenter : MessageListPresenter() {

    override fun getCacheKey(): String {
        return MessageKeys.getFansKey()
    }

    override fun onLoadData2(hasCache: Boolean): Observable<MessageResponseBean> {
        return httpClient.getAggregateFansMessage(hasCache)
    }

    override fun getViewClass(): Class<*> {
        return PagedMessageView::class.java
    }
}
