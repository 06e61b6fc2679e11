/*
 * Supplies the support message list to MessageListPresenter by giving its cache key, the support
 * message request for the hasCache flag, and PagedMessageView as the view type.
 */
package com.lorrenia.quasato.message.list

import com.lorrenia.quasato.message.bean.MessageResponseBean
import com.lorrenia.quasato.messagefeed.contract.PagedMessageView
import com.lorrenia.quasato.message.notify.MessageKeys
import io.reactivex.Observable

class SupportMessageListPresenter : MessageListPresenter() {
    override fun getCacheKey(): String {
        return MessageKeys.getSupportKey()
    }

    override fun onLoadData2(hasCache: Boolean): Observable<MessageResponseBean> {
        return httpClient.getSupportMessage(hasCache)
    }

    override fun getViewClass(): Class<*> {
        return PagedMessageView::class.java
    }
}
