/*
 * Presenter for OnlineTabView whose loadTabData calls onSendClicked on the given BaseGiftSender,
 * and does nothing when that sender is null.
 */
package com.lorrenia.quasato.online.list

import com.lorrenia.quasato.online.contract.OnlineTabPresenter
import com.lorrenia.quasato.online.contract.OnlineTabView
import com.lorrenia.quasato.online.gift.BaseGiftSender

class RefreshAction(private var target: BaseGiftSender?) : OnlineTabPresenter() {
    override fun getViewClass(): Class<*> = OnlineTabView::class.java

    override fun loadTabData() {
        target?.onSendClicked()
    }
}
