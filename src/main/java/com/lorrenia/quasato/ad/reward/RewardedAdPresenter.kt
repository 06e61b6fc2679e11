/*
 * Abstract presenter bound to RewardedAdView; subclasses supply how loadRewardedAd works.
 */
package com.lorrenia.quasato.ad.reward

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class RewardedAdPresenter : BasePresenter<RewardedAdView>() {

    override fun getViewClass(): Class<RewardedAdView> {
        return RewardedAdView::class.java
    }

    abstract fun loadRewardedAd()
}
