package com.lorrenia.quasato.activity.childrenprotect

import com.lorrenia.framework.base.mvp.BasePresenter

/**
 * 购买页面的 Presenter
 */
abstract class ParentalPurchasePresenter : BasePresenter<ParentalPurchaseView>() {

    // used for show when the purchase fails
    val suffix = "+"

    abstract fun startPurchase()

}
