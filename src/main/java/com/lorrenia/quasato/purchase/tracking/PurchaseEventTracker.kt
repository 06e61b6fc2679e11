/*
 * Reports a purchase to AppsFlyer as an af_purchase event with revenue, content type, content id
 * and currency. coinsType and vipType are content-type values that callers may pass.
 */
package com.lorrenia.quasato.purchase.tracking

import com.appsflyer.AppsFlyerLib
import com.lorrenia.framework.App
import java.util.HashMap

object PurchaseEventTracker {

    val coinsType = "coins"
    val vipType = "vip"

    fun logPurchase(contentType: String, revenue: Double, contentId: String, currency: String) {
        try {
            val map = HashMap<String, Any>()
            map["af_revenue"] = revenue
            map["af_content_type"] = contentType
            map["af_content_id"] = contentId
            map["af_currency"] = currency
            AppsFlyerLib.getInstance().logEvent(App.INSTANCE.applicationContext, "af_purchase", map)
        } catch (e: Exception) {
            // Exceptions are printed and swallowed, so they do not reach callers.
            e.printStackTrace()
        }
    }

}
