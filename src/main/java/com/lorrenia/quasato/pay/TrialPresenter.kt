/*
 * Presenter contract for the VIP trial flow, loading trial info by source and task type, trial
 * status and trial privileges, with getViewClass reporting VipTrialView.
 */
package com.lorrenia.quasato.pay

import com.lorrenia.quasato.pay.billing.BasePurchasePresenter

abstract class TrialPresenter : BasePurchasePresenter<VipTrialView>() {
    abstract fun loadTrialInfo(source: String?, taskType: String?)
    abstract fun loadTrialStatus()
    abstract fun loadTrialPrivilege()
    override fun getViewClass(): Class<VipTrialView> {
        return VipTrialView::class.java

    }
}
