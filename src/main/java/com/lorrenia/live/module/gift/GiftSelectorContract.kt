/*
 * Contract the presenter calls to show banner content and the gold and silver balances.
 */
package com.lorrenia.live.module.gift

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.live.model.response.GiftBannerResponse

interface GiftSelectorContract : MvpView {
    fun showBannerData(bannerData: GiftBannerResponse.PanelBanner?)
    fun updateGiftSelectorMoney(gold: Long, silver: Int)
}
