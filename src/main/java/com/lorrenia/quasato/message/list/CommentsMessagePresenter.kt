package com.lorrenia.quasato.message.list

import com.lorrenia.quasato.ads.NativeAdManager
import com.lorrenia.quasato.message.bean.MessageResponseBean
import com.lorrenia.quasato.message.notify.MessageKeys
import com.lorrenia.quasato.messagefeed.contract.PagedMessageView
import io.reactivex.Observable

/**
 * Comments on the user's works, and replies to the user's comments.
 */
class CommentsMessagePresenter(adPager: NativeAdManager? = null) : MessageListPresenter(adPager) {

    override fun getCacheKey(): String {
        return MessageKeys.getCommentKey()
    }

    override fun onLoadData2(hasCache: Boolean): Observable<MessageResponseBean> {
        return httpClient.getAggregateCommentsMessage(hasCache)
    }

    override fun getViewClass(): Class<*> {
        return PagedMessageView::class.java
    }
}
