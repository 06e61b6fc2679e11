/*
 * Presenter tied to InboxView, which it reports to BasePresenter as its view class.
 */
package com.lorrenia.chatlib.inbox

import com.lorrenia.framework.base.mvp.BasePresenter

class InboxBasePresenter : BasePresenter<InboxView>() {
    override fun getViewClass(): Class<*> {
        return InboxView::class.java
    }
}
