/*
 * Abstract presenter for a PagedMessageView; subclasses implement first-page and next-page
 * loading.
 */
package com.lorrenia.quasato.messagefeed.contract

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter

/**
 * 显示分页信息
 *
 */
abstract class PagedMessagePresenter : BasePresenter<PagedMessageView>(), MessageLegoAdapter.PymkInteraction {
    abstract fun loadMore()
    abstract fun loadData(isNewRequest: Boolean)
    /**
     * Closing an ad changes nothing in the list here unless a subclass overrides this.
     */
    override fun onAdClosed(position: Int) {
    }
}
