/*
 * Declares the presenter contract for the stranger-message settings screen, tied to
 * StrangerSilentView through getViewClass, with every action left to subclasses.
 */
package com.lorrenia.chatlib.inbox.stranger

import com.lorrenia.framework.base.mvp.BasePresenter

 abstract class StrangerSilentPresenter : BasePresenter<StrangerSilentView>() {
    override fun getViewClass() = StrangerSilentView::class.java

    abstract fun fetchStrangerSilentStatus()

    abstract fun setAcceptStrangerMessage(accept: Boolean)

    abstract fun saveAcceptStrangerSetting(accept: Boolean)

    abstract fun blockStrangers()

    abstract fun clearStrangers()
}
