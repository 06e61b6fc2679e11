/*
 * Supplies the collaboration message list to the shared MessageListPresenter flow by naming its
 * cache key, the aggregate collaboration request built from the hasCache flag, and
 * PagedMessageView as the expected view type.
 */
package com.lorrenia.quasato.message.list

import com.lorrenia.quasato.message.bean.MessageResponseBean
import com.lorrenia.quasato.messagefeed.contract.PagedMessageView
import com.lorrenia.quasato.message.notify.MessageKeys
import io.reactivex.Observable

class CollabMessageListPresenter : MessageListPresenter() {

    override fun getCacheKey(): String {
        return MessageKeys.getCollabKey()
    }

    override fun onLoadData2(hasCache: Boolean): Observable<MessageResponseBean> {
        return httpClient.getAggregateCollaborationMessage(hasCache)
    }

    override fun getViewClass(): Class<*> {
        return PagedMessageView::class.java
    }
}
