/*
 * Presenter contract for the recharge screen, with loaders for store list, VIP level, recharge
 * info, pay info and privileges, and getViewClass reporting RechargeView as its view type.
 */
package com.lorrenia.quasato.pay

import com.lorrenia.quasato.pay.billing.BasePurchasePresenter

abstract class RechargePresenter : BasePurchasePresenter<RechargeView>() {
    abstract fun loadStoreList()
    abstract fun loadVipLevel()
    abstract fun loadRechargeInfo(source: String?, coin: String?)
    abstract fun loadPayInfo(payChannelId: String?, sku: String?, isAutoPay: Boolean)
    abstract fun loadPrivilege()
    override fun getViewClass(): Class<RechargeView> {
        return RechargeView::class.java
    }
}
