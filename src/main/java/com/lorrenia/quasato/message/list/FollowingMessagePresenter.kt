package com.lorrenia.quasato.message.list

import com.lorrenia.quasato.ads.NativeAdManager
import com.lorrenia.quasato.message.bean.MessageResponseBean
import com.lorrenia.quasato.message.notify.MessageKeys
import com.lorrenia.quasato.messagefeed.contract.PagedMessageView
import io.reactivex.Observable

/**
 * News from the people the user follows.
 */
class FollowingMessagePresenter(adPager: NativeAdManager? = null) : MessageListPresenter(adPager) {

    override fun getCacheKey(): String {
        return MessageKeys.getFollowingKey()
    }

    override fun onLoadData2(hasCache: Boolean): Observable<MessageResponseBean> {
        return httpClient.getFollowingMessage(hasCache)
    }

    override fun getViewClass(): Class<*> {
        return PagedMessageView::class.java
    }
}
