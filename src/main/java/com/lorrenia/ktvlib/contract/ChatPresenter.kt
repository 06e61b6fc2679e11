/*
 * Abstract presenter for a PartyHomeView screen; subclasses handle enabling and the seat index,
 * and getViewClass reports PartyHomeView.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class ChatPresenter : BasePresenter<PartyHomeView>() {
    abstract fun setEnabled(enable: Boolean)
    abstract fun setSeatIndex(index: Int)
    override fun getViewClass(): Class<*> {
        return PartyHomeView::class.java
    }
}
