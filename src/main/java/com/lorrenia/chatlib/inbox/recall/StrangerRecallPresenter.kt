package com.lorrenia.chatlib.inbox.recall

import com.lorrenia.framework.base.mvp.BasePresenter

/**
 * Contract for the stranger recall settings. viewClass binds it to StrangerRecallView.
 */
abstract class StrangerRecallPresenter : BasePresenter<StrangerRecallView>() {

    abstract fun turnOnRecallSilent()

    abstract fun turnOffRecallSilent()

    abstract fun fetchRecallSilent()

    abstract fun setAcceptStrangers(accept: Boolean)

    abstract fun saveAcceptStrangers(accept: Boolean)

    override fun getViewClass(): Class<*> = StrangerRecallView::class.java
}
