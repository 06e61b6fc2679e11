/*
 * Wraps a Play Billing client for subscription purchases: it queries products, launches the
 * purchase flow, restores owned subscriptions and reports receipts to the app's server. Every
 * public billing operation goes through runWhenConnected. If the client is ready the work runs at
 * once; otherwise a callback is parked under a fixed key until onBillingSetupFinished answers all
 * parked callbacks on the main thread. Purchase results arrive in onPurchasesUpdated and go to the
 * listener stored by launchPurchaseFlow. Because launchPurchaseFlow only launches SKUs cached by
 * the last successful query, queryProducts must run first.
 */
package com.lorrenia.quasato.purchase.billing

import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.lorrenia.framework.App
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.SystemUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.NoOpObserver
import com.lorrenia.quasato.general.bean.StoreListBean
import com.lorrenia.quasato.purchase.R
import com.lorrenia.quasato.purchase.network.ApiClients
import com.lorrenia.quasato.purchase.pay.base.PayUserInfo
import com.lorrenia.quasato.purchase.pay.base.PurchaseReceipt
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Registers itself as both the purchases-updated listener and the setup listener of its own
 * billing client.
 */
class GooglePayManager : PurchasesUpdatedListener, BillingClientStateListener {
    private interface ReadyCallback {
        fun onConnected(success: Boolean)
    }

    interface PurchaseListener {
        fun onSuccess(purchases: List<Purchase>)
        fun onPurchaseError(errorCode: Int)
    }

    interface SkuQueryListener {
        fun onSkuDetailsLoaded(products: List<StoreListBean.Store>, details: List<SkuDetails>)
        fun onQueryError(errorCode: Int)
    }

    interface RestoreCallback {
        fun onRestored(purchase: Purchase)
        fun onRestoreFailed(message: String)
    }

    interface PayCallback {
        fun onPaySuccess(payUserInfo: PayUserInfo)
        fun onPayError(message: String)
    }

    /**
     * Turns the outcome of the server purchase call into PayCallback calls. It sets
     * ktvLookRoundRedDotShowed to false on network or server failure and to true on success. When
     * callback is null, every outcome still updates the preference but nobody is told.
     */
    private class PurchaseRequestCallback(private val callback: PayCallback?) :
        ApiSubscriber<PayUserInfo>() {
        override fun onData(userInfo: PayUserInfo) {
            handlePurchaseSuccess(userInfo)
        }

        override fun onNetworkError(throwable: Throwable) {
            AppPreferences.ktvLookRoundRedDotShowed = false
            callback?.onPayError(ResourceUtils.getString(R.string.network_error))
        }

        override fun onServerError(code: Int, message: String?) {
            AppPreferences.ktvLookRoundRedDotShowed = false
            callback?.onPayError(message ?: ResourceUtils.getString(R.string.common_server_error))
        }

        override fun onFinished() {
        }

        /**
         * Logs a retry_vip_subscribe event with status 1, marks the preference and refreshes the
         * current user in the background, ignoring that result. It then hands the server's
         * PayUserInfo to the callback.
         */
        private fun handlePurchaseSuccess(payUserInfo: PayUserInfo?) {
            AppEventLogger.getInstance().trackVipSubscribe(
                StateManager.getInstance().getTopPageName(), "retry_vip_subscribe",
                StateManager.getInstance().getCurrentSourceName(), hashMapOf<String, Any>("status" to 1)
            )
            AppPreferences.ktvLookRoundRedDotShowed = true
            UserManager2.fetchCurrentUser()
                .subscribe(NoOpObserver())
            callback?.onPaySuccess(payUserInfo!!)

        }
    }

    /**
     * Created lazily by addDisposable and nulled by disposeAll, so the manager can track new calls
     * after endConnection.
     */
    private var disposables: CompositeDisposable? = null

    /**
     * Holds the SkuDetails from the last successful query and is null after a failed one.
     * launchPurchaseFlow only launches details found in this list.
     */
    private var skuDetailsList: MutableList<SkuDetails>? = null

    /**
     * Built once with this manager as the purchases listener and with pending purchases enabled.
     */
    private val billingClient: BillingClient =
        BillingClient.newBuilder(App.INSTANCE).setListener(this).enablePendingPurchases().build()

    /**
     * These are keys into pendingCallbacks, one per kind of operation. A second request of the
     * same kind made while connecting replaces the first one's callback, so the first one never
     * runs.
     */
    private val skuQueryKey = "get_sku"
    private val purchaseKey = "purchase"
    private val restoreKey = "item_already_owned_restore"
    private val restoreClickKey = "click_btn_auto_restore"

    /**
     * Set only by launchPurchaseFlow. onPurchasesUpdated and restoreSubscriptions report to
     * whichever caller launched last.
     */
    var purchaseListener: PurchaseListener? = null
        private set

    private fun addDisposable(disposable: Disposable) {
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        disposables?.add(disposable)
    }

    /**
     * Disposes only a live composite; the next addDisposable then starts a fresh one.
     */
    private fun disposeAll() {
        if (disposables != null && disposables?.isDisposed == false) {
            disposables?.dispose()
            disposables = null
        }
    }

    /**
     * Filled while the client is not ready, then answered and cleared by onBillingSetupFinished.
     */
    private var pendingCallbacks = HashMap<String, ReadyCallback>()

    /**
     * When ready, the callback runs synchronously on the caller's thread with true, and nothing is
     * parked.
     */
    private fun runWhenConnected(key: String, callback: ReadyCallback) {
        if (billingClient.isReady) {
            callback.onConnected(true)
            return
        }

        pendingCallbacks[key] = callback
        // A connection under way answers every waiting callback once set up; a second start
        // would fail them all.
        if (billingClient.connectionState != BillingClient.ConnectionState.CONNECTING) {
            billingClient.startConnection(this)
        }
    }

    private fun querySkuDetails(
        products: List<StoreListBean.Store>,
        listener: SkuQueryListener
    ) {
        // Collects every product's sku into one subscription-type query.
        val skuList = ArrayList(products.map { it.sku })
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(skuList)
            .setType(BillingClient.SkuType.SUBS)
            .build()
        billingClient
            .querySkuDetailsAsync(params) { billingResult, details ->
                if (billingResult.responseCode == 0 && details != null && details.isNotEmpty()) {
                    this.skuDetailsList = details
                    // Each product with a matching sku gets every "%s" in its title and
                    // description replaced by the localized price, so "Monthly %s" with price
                    // "$4.99" becomes "Monthly $4.99". It also keeps the matched details. Products
                    // are changed in place, and ones without a match are still passed to the
                    // listener unchanged.
                    products.forEach { product ->
                        val matched = details.find { it.sku == product.sku }
                        if (matched != null) {
                            product.title = product.title?.replace("%s", matched.price)
                            product.description =
                                product.description?.replace("%s", matched.price)
                            product.skuDetail = matched
                        }
                    }
                    // Billing 4.0.0 answers on its own worker thread; the listener updates views.
                    MainHandler.getHandler().post { listener.onSkuDetailsLoaded(products, details) }
                } else {
                    this.skuDetailsList = null
                    MainHandler.getHandler().post { listener.onQueryError(billingResult.responseCode) }
                }
            }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Billing 4.0.0 reports the setup on its own worker thread; the waiting callers update views.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Re-posts the same result so the rest of the method runs on the main thread.
            MainHandler.getHandler().post { onBillingSetupFinished(billingResult) }
            return
        }
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            "Google Pay Unavailable code: ${billingResult.responseCode}"
        }
        // Each parked callback gets true only for OK. Clearing afterwards lets a later
        // runWhenConnected park a fresh callback under the same key.
        pendingCallbacks.forEach {
            it.value.onConnected(
                billingResult.responseCode == BillingClient.BillingResponseCode.OK
            )
        }
        pendingCallbacks.clear()
    }

    override fun onBillingServiceDisconnected() {
    }

    /**
     * A non-empty OK list goes to purchaseListener. ITEM_ALREADY_OWNED is handed to
     * restoreSubscriptions, and the codes listed in the when go to onPurchaseError. Any other code
     * calls nothing.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && !purchases.isNullOrEmpty()) {
            purchaseListener?.onSuccess(purchases)
            return
        } else {
            "Handle any other error codes. error code ${billingResult.responseCode}"
        }
        if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            restoreSubscriptions()
            return
        }
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
            BillingClient.BillingResponseCode.DEVELOPER_ERROR,
            BillingClient.BillingResponseCode.ERROR,
            BillingClient.BillingResponseCode.USER_CANCELED,
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT,
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> {
                purchaseListener?.onPurchaseError(billingResult.responseCode)
            }
        }
    }

    /**
     * Query SKU details
     */
    fun queryProducts(products: List<StoreListBean.Store>, listener: SkuQueryListener) {
        val callbackKey = skuQueryKey
        runWhenConnected(callbackKey, object : ReadyCallback {
            override fun onConnected(success: Boolean) {
                if (success) {
                    querySkuDetails(products, listener)
                } else {
                    // Failure only arrives through onBillingSetupFinished, so this error is
                    // delivered on the main thread.
                    listener.onQueryError(16)
                }
            }
        })

    }


    fun restorePurchases(callback: RestoreCallback) {
        // Once the preference is true, the call answers with an empty message without touching the
        // billing client.
        if (AppPreferences.ktvLookRoundRedDotShowed) {
            callback.onRestoreFailed("")
            return
        }
        runWhenConnected(restoreClickKey, object : ReadyCallback {
            override fun onConnected(success: Boolean) {
                if (success) {
                    val purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS)
                    // No owned subscriptions sets the preference, so later calls stop at the first
                    // check.
                    if (purchasesResult.purchasesList.isNullOrEmpty()) {
                        AppPreferences.ktvLookRoundRedDotShowed = true
                        callback.onRestoreFailed("")
                        return
                    }
                    AppEventLogger.getInstance().trackVipSubscribe(
                        StateManager.getInstance().getTopPageName(), "retry_vip_subscribe",
                        StateManager.getInstance().getCurrentSourceName(), hashMapOf<String, Any>("status" to 0))
                    // Only PURCHASED entries are checked. An acknowledged one bound to another
                    // account id ends with the bound-other-account message. An unacknowledged one
                    // bound to the current account is restored. A null id on either side becomes
                    // 0, so two null ids count as the same account.
                    purchasesResult.purchasesList?.forEach {
                        if (it.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            if (it.isAcknowledged) {
                                val needRestore = (UserManager2.getCurrentUserId() ?: 0) !=
                                        (it.accountIdentifiers?.obfuscatedAccountId ?: 0)
                                if (needRestore) {
                                    callback.onRestoreFailed(ResourceUtils.getString(R.string.purchase_bound_other_account))
                                    return
                                }
                            } else {
                                if ((UserManager2.getCurrentUserId() ?: 0) == (it.accountIdentifiers?.obfuscatedAccountId ?: 0)) {
                                    callback.onRestored(it)
                                    return
                                }
                            }
                        }
                        callback.onRestoreFailed("")
                    }
                } else {
                    // The message is the billing-unavailable string formatted with 16.
                    callback.onRestoreFailed(
                        ResourceUtils.getStringFormat(
                            R.string.billing_unavailable_code,
                            16
                        )
                    )
                }
            }
        })
    }

    fun sendPurchaseToServer(purchase: Purchase, callback: PayCallback?) {
        // The receipt takes only the first sku, plus the order id, raw JSON and developer payload.
        val ticket =
            PurchaseReceipt(purchase.skus.firstOrNull(), purchase.orderId, purchase.originalJson, purchase.developerPayload)
        val subscriber = PurchaseRequestCallback(callback)
        ApiClients.apiService
            .purchase(SystemUtils.getLanguageCodeWithCountry(), SystemUtils.getDeviceDensity(), ticket)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        // Tracked so endConnection disposes the request.
        addDisposable(subscriber.disposable)
    }

    fun launchPurchaseFlow(skuDetails: SkuDetails, callback: PurchaseListener) {
        // Stored before connecting so onPurchasesUpdated can report the flow's result.
        purchaseListener = callback

        runWhenConnected(purchaseKey, object : ReadyCallback {
            override fun onConnected(success: Boolean) {
                if (success) {

                    // This is a list lookup by equality, so the details must come from the last
                    // successful query. If they do not, or there is no top activity or current
                    // user, nothing is launched and the callback is not called.
                    if (skuDetailsList?.contains(skuDetails) == true) {
                        val activity = StateManager.getInstance().getTopActivity()
                        val userId = UserManager2.getCurrentUserId()
                        if (activity != null && userId != null) {
                            val params = BillingFlowParams.newBuilder()
                                .setObfuscatedAccountId(userId)
                                .setSkuDetails(skuDetails)
                                .build()
                            billingClient.launchBillingFlow(
                                activity,
                                params
                            )
                        }
                    }
                } else {
                    callback.onPurchaseError(16)
                }
            }
        })
    }

    /**
     * The connection is ended only when ready, but pending server calls are disposed either way.
     */
    fun endConnection() {
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
        disposeAll()
    }

    /**
     * 认购复位
     */
    fun restoreSubscriptions() {
        runWhenConnected(restoreKey, object : ReadyCallback {
            override fun onConnected(success: Boolean) {
                if (success) {
                    val purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS)
                    // Each PURCHASED, unacknowledged purchase tied to the current account (null
                    // ids compare as 0) triggers onSuccess with the whole purchases list, not only
                    // the matching entry.
                    purchasesResult.purchasesList?.forEach {
                        if (it.purchaseState == Purchase.PurchaseState.PURCHASED &&
                            !it.isAcknowledged
                        ) {
                            if ((UserManager2.getCurrentUserId() ?: 0) == (it.accountIdentifiers?.obfuscatedAccountId ?: 0)) {
                                purchaseListener?.onSuccess(purchasesResult.purchasesList!!)
                            }
                        }
                    }
                } else {
                    // Reports error 16 to the stored listener when the client could not connect.
                    purchaseListener?.onPurchaseError(16)
                }
            }
        })
    }
}
