/*
 * Abstract presenter bound to PartyBenefitsView that requests and claims a reward for a room id
 * and reports whether a reward is pending.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class PartyBenefitsPresenter : BasePresenter<PartyBenefitsView>() {
    abstract fun requestReward(roomId: Long, region: String?, ownerId: String?)
    abstract fun claimReward(roomId: Long)
    abstract fun hasPendingReward(): Boolean

    override fun getViewClass(): Class<PartyBenefitsView> {
        return PartyBenefitsView::class.java
    }
}
