/*
 * Abstract presenter for the gift selector, bound to GiftSelectorContract, that leaves banner
 * loading and balance refresh to subclasses.
 */
package com.lorrenia.live.module.gift

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class GiftSelectorPresenter : BasePresenter<GiftSelectorContract>() {
    override fun getViewClass(): Class<*> = GiftSelectorContract::class.java
    abstract fun loadGiftBanner(workTypeByPage: String, workId: String)
    abstract fun refreshGoldCount()
}
