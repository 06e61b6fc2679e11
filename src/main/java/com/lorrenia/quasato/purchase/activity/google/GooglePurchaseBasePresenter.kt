package com.lorrenia.quasato.purchase.activity.google

import android.content.Context
import com.lorrenia.quasato.purchase.activity.base.RechargePresenter

abstract class GooglePurchaseBasePresenter<V : GooglePurchaseView>(context: Context) :
    RechargePresenter<V>(context) {

    /**
     * Starts buying the product behind the given model.
     */
    abstract fun purchaseProduct(priceBean: GoogleProductComponent.Model)

    /**
     * Called when the screen is destroyed so the presenter can release resources.
     */
    abstract fun onDestroy()

    /**
     * Called when the action icon in the title is tapped.
     */
    abstract fun onActionIconClick()

}
