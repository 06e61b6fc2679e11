/*
 * Supplies the system message list to MessageListPresenter: the system cache key, the aggregate
 * system request for the hasCache flag, and PagedMessageView; unlike the gift variant, it requires
 * a non-null NativeAdManager.
 */
package com.lorrenia.quasato.message.list

import com.lorrenia.quasato.ads.NativeAdManager
import com.lorrenia.quasato.message.bean.MessageResponseBean
import com.lorrenia.quasato.messagefeed.contract.PagedMessageView
import com.lorrenia.quasato.message.notify.MessageKeys
import io.reactivex.Observable

class SystemMessageListPresenter(adPager: NativeAdManager) : MessageListPresenter(adPager) {
    override fun getCacheKey(): String {
        return MessageKeys.getSystemKey()
    }

    override fun onLoadData2(hasCache: Boolean): Observable<MessageResponseBean> {
        return httpClient.getAggregateSystemMessage(hasCache)
    }

    override fun getViewClass(): Class<*> {
        return PagedMessageView::class.java
    }
}
