/*
 * Paging view for the recharge screen that also shows banners and the gold balance.
 */
package com.lorrenia.quasato.purchase.activity.google

import com.lorrenia.common.view.paging.PagingView
import com.lorrenia.quasato.general.bean.BannerBean

interface GooglePurchaseView : PagingView {

    fun updateBanner(banners: List<BannerBean>)

    fun setGold(gold: Long)
}
