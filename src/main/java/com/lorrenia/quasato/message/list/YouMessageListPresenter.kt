/*
 * Supplies the "you" message list to MessageListPresenter by giving its cache key, the request for
 * the hasCache flag, and PagedMessageView as the view type.
 */
package com.lorrenia.quasato.message.list

import com.lorrenia.quasato.message.bean.MessageResponseBean
import com.lorrenia.quasato.messagefeed.contract.PagedMessageView
import com.lorrenia.quasato.message.notify.MessageKeys
import io.reactivex.Observable

class YouMessageListPresenter : MessageListPresenter() {
    override fun getCacheKey(): String {
        return MessageKeys.getYouKey()
    }

    override fun onLoadData2(hasCache: Boolean): Observable<MessageResponseBean> {
        return httpClient.getYouMessage(hasCache)
    }

    override fun getViewClass(): Class<*> {
        return PagedMessageView::class.java
    }
}
