/*
 * Supplies the aggregate-mentions variant of the message list presenter. It fetches from the HTTP
 * client's aggregate-mentions request, renders in a PagedMessageView and caches under the mention
 * key.
 */
package com.lorrenia.quasato.message.list

import com.lorrenia.quasato.ads.NativeAdManager
import com.lorrenia.quasato.message.bean.MessageResponseBean
import com.lorrenia.quasato.message.notify.MessageKeys
import com.lorrenia.quasato.messagefeed.contract.PagedMessageView
import io.reactivex.Observable

/**
 * The NativeAdManager is only passed to the base class constructor, and this class keeps no
 * reference of its own.
 */
class AggregateMentionsPresenter(adPager: NativeAdManager) : MessageListPresenter(adPager) {

    override fun onLoadData2(hasCache: Boolean): Observable<MessageResponseBean> {
        return httpClient.getAggregateMentionsMessage(hasCache)
    }

    override fun getViewClass(): Class<*> {
        return PagedMessageView::class.java
    }

    override fun getCacheKey(): String {
        return MessageKeys.getMentionKey()
    }
}
