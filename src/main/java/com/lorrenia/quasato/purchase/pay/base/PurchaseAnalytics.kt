/*
 * Reports purchase events for one payment platform. Product clicks and failures go to
 * AppEventLogger, and successes go to both AppsFlyer and AppEventLogger. Each report reads the
 * current top page and source names from StateManager at the moment it is sent.
 */
package com.lorrenia.quasato.purchase.pay.base

import com.appsflyer.AppsFlyerLib
import com.lorrenia.framework.App
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager

/**
 * platform is sent as CHANNEL to AppsFlyer and as the event label on success.
 */
class PurchaseAnalytics(private val platform: String): PurchaseTracker {

    /**
     * 点击充值商品的埋点
     */
    fun logProductClick(product: Product) {
        // The product id is the event label, and no extra data map is sent.
        AppEventLogger.getInstance().reportEvent(
                StateManager.getInstance().topPageName,
                "click_product",
                product.productId,
                StateManager.getInstance().currentSourceName,
                null
        )
    }

    //支付成功的统计
    fun logPurchaseSuccess(revenue: Double, currency: String) {
        val appsflyerHashMap = HashMap<String, Any>()
        appsflyerHashMap["REVENUE"] = revenue
        appsflyerHashMap["CURRENCY"] = currency
        appsflyerHashMap["CHANNEL"] = platform
        AppsFlyerLib.getInstance().logEvent(App.INSTANCE, "gift_purchase", appsflyerHashMap)

        // Sends the same amount and currency again with different keys. The platform is passed as
        // the label instead of a map entry.
        val firebaseData = HashMap<String, Any>()
        firebaseData["priceValue"] = revenue
        firebaseData["currency"] = currency
        AppEventLogger.getInstance().reportEvent(
            StateManager.getInstance().topPageName,
            "purchase_success",
            platform,
            StateManager.getInstance().currentSourceName,
            firebaseData
        )


    }

    /**
     * stage becomes the event label. Every value in the map is converted to a string, and a null
     * msg becomes an empty string. For example, code 402 and orderId 17 are sent as "402" and
     * "17".
     */
    fun logPurchaseFailure(stage: String, code: Int, msg: String?, orderId: Long) {

        val firebaseData = HashMap<String, Any>()
        firebaseData["code"] = code.toString()
        firebaseData["msg"] = msg ?: ""
        firebaseData["orderid"] = orderId.toString()
        AppEventLogger.getInstance().reportEvent(
            StateManager.getInstance().topPageName,
            "purchase_fail",
            stage,
            StateManager.getInstance().currentSourceName,
            firebaseData
        )

    }

}
