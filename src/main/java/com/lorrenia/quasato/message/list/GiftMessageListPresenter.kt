/*
 * Supplies the gift message list to MessageListPresenter: the gift cache key, the aggregate gift
 * request for the hasCache flag, and PagedMessageView as view type, passing an optional
 * NativeAdManager, null by default, on to the base class.
 */
package com.lorrenia.quasato.message.list

import com.lorrenia.quasato.ads.NativeAdManager
import com.lorrenia.quasato.message.bean.MessageResponseBean
import com.lorrenia.quasato.messagefeed.contract.PagedMessageView
import com.lorrenia.quasato.message.notify.MessageKeys
import io.reactivex.Observable

class GiftMessageListPresenter(adPager: NativeAdManager? = null) : MessageListPresenter(adPager) {

    override fun getCacheKey(): String {
        return MessageKeys.getGiftKey()
    }

    override fun onLoadData2(hasCache: Boolean): Observable<MessageResponseBean> {
        return httpClient.getAggregateGiftMessage(hasCache)
    }

    override fun getViewClass(): Class<*> {
        return PagedMessageView::class.java
    }
}
