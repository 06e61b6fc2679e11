/*
 * Supplies the aggregate-likes variant of the message list presenter. Data comes from the HTTP
 * client's aggregate-likes request and is shown in a PagedMessageView. It is cached under the key
 * returned by MessageKeys.getGiftKey().
 */
package com.lorrenia.quasato.message.list

import com.lorrenia.quasato.message.bean.MessageResponseBean
import com.lorrenia.quasato.message.notify.MessageKeys
import com.lorrenia.quasato.messagefeed.contract.PagedMessageView
import io.reactivex.Observable

class AggregateLikesPresenter : MessageListPresenter() {

    /**
     * The hasCache flag is forwarded unchanged to the client request.
     */
    override fun onLoadData2(hasCache: Boolean): Observable<MessageResponseBean> {
        return httpClient.getAggregateLikesMessage(hasCache)
    }

    override fun getViewClass(): Class<*> {
        return PagedMessageView::class.java
    }

    override fun getCacheKey(): String {
        return MessageKeys.getGiftKey()
    }
}
