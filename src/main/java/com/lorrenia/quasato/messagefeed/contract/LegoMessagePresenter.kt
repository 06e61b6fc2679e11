/*
 * Abstract presenter contract that drives a LegoMessageView and also receives
 * MessageLegoAdapter.PymkInteraction callbacks; subclasses supply the initial load and the
 * refresh.
 */
package com.lorrenia.quasato.messagefeed.contract

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter

abstract class LegoMessagePresenter : BasePresenter<LegoMessageView>(), MessageLegoAdapter.PymkInteraction {
    abstract fun loadLegoData()
    abstract fun refreshLegoData()
}
