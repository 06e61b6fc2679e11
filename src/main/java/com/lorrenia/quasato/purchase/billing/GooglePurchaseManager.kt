/*
 * Runs in-app purchases through the Play Billing client: it connects when needed, loads product
 * details, opens the purchase flow, and sends each purchase it gets to the server for checking
 * before consuming it. Every request that needs the service goes through runWhenConnected, which
 * runs it at once or parks it in pendingCallbacks until onBillingSetupFinished answers on the main
 * thread. loadSkuDetails has to succeed before startPurchase, because the flow opens only for a
 * product found in the cached skuDetailsList. Results arrive in onPurchasesUpdated, which passes
 * purchases to processPurchase and verifyOrder, or turns the error code into a message for the
 * listeners. Server calls share one CompositeDisposable, which release disposes.
 */
package com.lorrenia.quasato.purchase.billing

import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.App
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.purchase.R
import com.lorrenia.quasato.purchase.tracking.PurchaseEventTracker
import com.lorrenia.quasato.purchase.manager.GoldManager
import com.lorrenia.quasato.purchase.network.ApiClients
import com.lorrenia.quasato.purchase.network.model.request.GoogleOrderCheckBody
import com.lorrenia.quasato.purchase.network.model.request.TrackPaymentBody
import com.lorrenia.quasato.purchase.network.model.response.GoogleOrderCheckResponse
import com.lorrenia.quasato.purchase.pay.base.Product
import com.lorrenia.quasato.purchase.pay.base.PurchaseAnalytics
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Acts as its own listener for both purchase updates and connection setup, so the client built in
 * init reports back here.
 */
class GooglePurchaseManager : PurchasesUpdatedListener, BillingClientStateListener {

    private val billingClient: BillingClient
    private val channelName = "google play"
    private val payType = "googlepay"
    /**
     * Keys into pendingCallbacks, one for each kind of request, so a waiting request of one kind
     * never replaces a waiting request of another kind.
     */
    private val skuQueryTag = "get_sku"
    private val consumeTag = "con_pur"
    private val restoreTag = "restore"
    private val purchaseTag = "purchase"
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    private val payController: PurchaseAnalytics by lazy { PurchaseAnalytics(channelName) }

    /**
     * Cache filled by querySkuDetails and read by startPurchase; a failed or empty query sets it
     * back to null.
     */
    private var skuDetailsList: List<SkuDetails>? = null
    /**
     * Last non-empty list from an OK onPurchasesUpdated; retryLastOrderCheck searches it.
     */
    private var purchases: List<Purchase>? = null
    /**
     * Product built by processPurchase for the purchase handled most recently.
     */
    private var lastProduct: Product? = null
    /**
     * Set by startPurchase; it supplies price, currency and activity fields to processPurchase,
     * and orderId to failure reports.
     */
    private var selectedProduct: Product? = null

    var paymentListener: PaymentListener? = null
    var purchaseListener: PurchaseListener? = null

    // Callbacks waiting for the billing connection, keyed by request type
    private val pendingCallbacks: HashMap<String, ResultCallback> = HashMap()

    private interface ResultCallback {
        fun onResult(success: Boolean)
    }

    init {
        // Play Billing needs enablePendingPurchases on the builder before build.
        billingClient = BillingClient.newBuilder(App.INSTANCE)
            .setListener(this)
            .enablePendingPurchases()
            .build()
    }

    private fun querySkuDetails(skuList: List<String>, listener: SkuQueryListener) {
        val skuDetailsParams = SkuDetailsParams.newBuilder()
            .setSkusList(skuList)
            .setType(BillingClient.SkuType.INAPP).build()

        billingClient.querySkuDetailsAsync(skuDetailsParams, object : SkuDetailsResponseListener {
            override fun onSkuDetailsResponse(billingResult: BillingResult, list: MutableList<SkuDetails>?) {
                // Billing 4.0.0 answers on its own worker thread; the listener updates views.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    // Runs this same listener again on the main thread with the same arguments, so
                    // the checks below run only there.
                    MainHandler.getHandler().post { onSkuDetailsResponse(billingResult, list) }
                    return
                }
                // With the cache cleared, startPurchase finds no product and opens no flow until a
                // later query succeeds.
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || list.isNullOrEmpty()) {
                    skuDetailsList = null
                    listener.onError(billingResult.responseCode)
                } else {
                    skuDetailsList = list
                    listener.onSuccess(list)
                }
            }
        })
    }

    private fun reportEvent(eventName: String, code: Int, message: String?, transId: Long) {
        payController.logPurchaseFailure(eventName, code, message, transId)
    }

    /**
     * Sent and forgotten: the success and error consumers are both empty, so the outcome never
     * reaches any listener.
     */
    private fun trackPayment2(code: Int, transId: Long) {
        val disposable = ApiClients.payApiService
            .trackPayment(AppRouter.getAppsFlyerUid(), AppRouter.getGaid(), TrackPaymentBody(transId, code))
            .compose(CacheTransformers.defaultTransformer())
            .subscribe({}, {})

        addDisposable(disposable)
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun notifyOrderStart(pkg: Product) {
        purchaseListener?.onOrderStart(pkg)
    }

    fun notifyOrderSuccess(pkg: Product, orderId: Long) {
        purchaseListener?.onOrderSuccess(pkg, orderId)
    }

    /**
     * Failures of the server order check go both to purchaseListener and to analytics under the
     * event name "check_order".
     */
    fun notifyOrderResult(code: Int, message: String?, transId: Long) {
        purchaseListener?.onOrderError(code, message)
        reportEvent("check_order", code, message, transId)
    }

    /**
     * The local subscriber captures pkg and purchase, so each server answer is matched to the
     * purchase that caused it.
     */
    private fun verifyOrder(pkg: Product, purchase: Purchase) {
        class OrderCheckSubscriber : ApiSubscriber<GoogleOrderCheckResponse>() {

            override fun onNetworkError(e: Throwable) {
                // Network failures have no server code, so they are reported as -1 with
                // ApiClients.label as the message.
                notifyOrderResult(-1, ApiClients.label, pkg.orderId)
            }

            override fun onServerError(code: Int, message: String?) {
                notifyOrderResult(code, message ?: "", pkg.orderId)
            }

            override fun onData(data: GoogleOrderCheckResponse?) {
                data?.let { onOrderChecked(it) }
            }

            override fun onFinished() = Unit

            private fun onOrderChecked(response: GoogleOrderCheckResponse) {
                val data = response.data
                // The purchase is consumed only once the server returns data, even when isSuccess
                // is false. With null data there is no listener call and no consume, so the
                // purchase stays owned and restorePurchases can check it again.
                if (data != null) {
                    GoldManager.setGold(data.current_gold)
                    notifyOrderSuccess(pkg, data.current_gold)
                    // Gold and the success callback update whenever data is present, but success
                    // analytics run only for a response marked successful.
                    if (response.isSuccess) {
                        reportPaySuccess(pkg, data.current_gold)
                    }
                    consumePurchase(purchase)
                }
            }
        }

        val orderSubscriber = OrderCheckSubscriber()

        notifyOrderStart(pkg)
        val body = GoogleOrderCheckBody().apply {
            activityName = pkg.activityName
            activityTag = pkg.activityTag
            purchaseData = purchase.originalJson
            signature = purchase.signature
        }
        ApiClients.payApiService
            .googleOrderCheck(payType, AppRouter.getAppsFlyerUid(), AppRouter.getGaid(), body)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(orderSubscriber)
        // The subscriber's disposable joins the shared composite, so release also cancels a check
        // that is still running.
        addDisposable(orderSubscriber.disposable)
    }

    /**
     * Synchronized so that two callers cannot both find the client not ready and start two
     * connections.
     */
    @Synchronized
    private fun runWhenConnected(key: String, callback: ResultCallback) {
        if (billingClient.isReady) {
            // 已就绪
            callback.onResult(true)
        } else {
            // A later request with the same key replaces the earlier one, so only the newest
            // callback of each kind runs when setup finishes.
            pendingCallbacks[key] = callback
            // A connection under way answers every waiting callback once set up; a second start
            // would fail them all.
            if (billingClient.connectionState != BillingClient.ConnectionState.CONNECTING) {
                billingClient.startConnection(this)
            }
        }
    }

    fun loadSkuDetails(skuLists: List<String>, querySkuListener: SkuQueryListener) {
        runWhenConnected(skuQueryTag, object : ResultCallback {
            override fun onResult(success: Boolean) {
                if (success) {
                    querySkuDetails(skuLists, querySkuListener)
                } else {
                    // Uses the same code 16 that startPurchase and restorePurchases pass when the
                    // connection fails.
                    querySkuListener.onError(16)
                }
            }
        })
    }

    fun startPurchase(pkg: Product) {
        selectedProduct = pkg
        payController.logProductClick(pkg)
        runWhenConnected(purchaseTag, object : ResultCallback {
            override fun onResult(success: Boolean) {
                if (!success) {
                    // 16 reports a failed connection to the billing service
                    paymentListener?.onPaymentError(16, null)
                    return
                }

                // When the product is missing from the cache, or there is no top activity or user
                // id, no flow opens and no listener is called.
                val skuDetails = skuDetailsList?.find { skuDetails ->
                    skuDetails.sku == pkg.productId
                }

                if (skuDetails != null) {
                    val activity = StateManager.getInstance().topActivity
                    val userId = UserManager2.getCurrentUserId()
                    if (activity != null && userId != null) {
                        val builder = BillingFlowParams.newBuilder()
                            .setObfuscatedAccountId(userId)
                            .setSkuDetails(skuDetails)
                            .build()
                        billingClient.launchBillingFlow(activity, builder)
                    }
                }
            }
        })
    }

    private fun consumePurchase(purchase: Purchase) {
        runWhenConnected(consumeTag, object : ResultCallback {
            override fun onResult(success: Boolean) {
                if (success) {
                    // A null token is sent as an empty string.
                    val builder = ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken ?: "")
                        .build()
                    // The consume result is not handled
                    billingClient.consumeAsync(builder) { _, _ -> }
                }
            }
        })
    }

    private fun processPurchase(purchase: Purchase) {
        // Only the product id comes from the purchase; price, currency and activity fields come
        // from selectedProduct. For a restored purchase this may be another product, or null,
        // which gives 0.0 and "". The orderId of 0L becomes the transId in any order-check
        // failure.
        val pkg = Product(
            purchase.skus.firstOrNull() ?: "",
            selectedProduct?.price ?: 0.0,
            selectedProduct?.currency ?: "",
            selectedProduct?.activityName,
            selectedProduct?.activityTag,
            0L
        )

        lastProduct = pkg
        paymentListener?.onPaymentStart(pkg)

        // When checking is turned off, only a debug setting or build gets the -1 order error;
        // otherwise no listener hears anything more.
        if (!AppPreferences.isOrderCheckDisabled()) {
            verifyOrder(pkg, purchase)
        } else {
            if (AppPreferences.isDebugMode() || AppConfig.isDebug()) {
                notifyOrderResult(-1, ApiClients.label, 0L)
            }
        }
    }

    fun reportPaySuccess(pkg: Product, orderId: Long) {
        // Sends the product's price and currency to both purchase analytics and the coins purchase
        // tracker.
        payController.logPurchaseSuccess(pkg.price, pkg.currency)
        val tracker = PurchaseEventTracker
        tracker.logPurchase(tracker.coinsType, pkg.price, pkg.productId, pkg.currency)
    }

    fun release() {
        // endConnection runs only while the client is ready, so a connection that is still being
        // set up stays open.
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
        clearDisposables()
    }

    fun clearDisposables() {
        // In RxJava a disposed CompositeDisposable disposes anything added to it later right away,
        // so tracking and order checks started after this are cancelled at once.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }

    fun restorePurchases() {
        runWhenConnected(restoreTag, object : ResultCallback {
            override fun onResult(success: Boolean) {
                if (success) {
                    // Only PURCHASED entries are handled and pending ones are skipped; each one
                    // goes through verification and is consumed afterwards.
                    val result = billingClient.queryPurchases(BillingClient.SkuType.INAPP)
                    if (!result.purchasesList.isNullOrEmpty()) {
                        for (item in result.purchasesList!!) {
                            if (item.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                processPurchase(item)
                            }
                        }
                    }
                } else {
                    paymentListener?.onPaymentError(16, null)
                }
            }
        })
    }

    /**
     * Finds the first cached purchase whose first sku equals lastProduct's productId and checks it
     * again; with no lastProduct or no match, nothing happens.
     */
    fun retryLastOrderCheck() {
        if (lastProduct != null) {
            for (item in purchases ?: emptyList()) {
                if (item.skus.firstOrNull() == lastProduct?.productId) {
                    verifyOrder(lastProduct!!, item)
                    break
                }
            }
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Every waiting callback gets the same outcome, true only for an OK setup result. Entries
        // are removed through the iterator so the map can shrink during the loop. Billing 4.0.0
        // reports the setup on its own worker thread, so they run on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainHandler.getHandler().post { onBillingSetupFinished(billingResult) }
            return
        }
        val iterator = pendingCallbacks.iterator()
        while (iterator.hasNext()) {
            iterator.next().value.onResult(billingResult.responseCode == BillingClient.BillingResponseCode.OK)
            iterator.remove()
        }
    }

    override fun onBillingServiceDisconnected() {
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        // Every purchase in the list is processed whatever its purchaseState, unlike
        // restorePurchases, which filters on PURCHASED.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && !list.isNullOrEmpty()) {
            purchases = list
            for (item in purchases!!) {
                processPurchase(item)
            }
        } else {
            // An already owned item starts a restore so the held purchase is verified and
            // consumed; the failure is still reported, with a null message.
            val msg = if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                restorePurchases()
                null
            } else {
                // Codes not listed here give a null message, and listeners get only the code.
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.SERVICE_TIMEOUT,
                    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED ->
                        ResourceUtils.getString(R.string.purchase_l)
                    BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
                    BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE ->
                        ResourceUtils.formatString(R.string.purchase_h, billingResult.responseCode)
                    BillingClient.BillingResponseCode.USER_CANCELED ->
                        ResourceUtils.getString(R.string.purchase_q)
                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE ->
                        ResourceUtils.getString(R.string.purchase_n)
                    BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
                    BillingClient.BillingResponseCode.ITEM_NOT_OWNED ->
                        ResourceUtils.formatString(R.string.purchase_p, billingResult.responseCode)
                    BillingClient.BillingResponseCode.DEVELOPER_ERROR,
                    BillingClient.BillingResponseCode.ERROR ->
                        ResourceUtils.formatString(R.string.purchase_o, billingResult.responseCode)
                    else ->
                        null
                }
            }
            // The transaction id comes from selectedProduct's orderId, or 0 when no product was
            // selected.
            notifyPurchaseFailed(billingResult.responseCode, msg, selectedProduct?.orderId ?: 0L)
        }
    }

    /**
     * One failure goes to three places: the payment listener, the tracking endpoint, and analytics
     * under "sdk_purchase".
     */
    fun notifyPurchaseFailed(code: Int, msg: String?, transId: Long) {
        paymentListener?.onPaymentError(code, msg)
        trackPayment2(code, transId)
        reportEvent("sdk_purchase", code, msg, transId)
    }

    /**
     * Reports the Play Billing stage: a purchase received, or the SDK flow or connection failing.
     */
    interface PaymentListener {
        fun onPaymentStart(pkg: Product)
        fun onPaymentError(code: Int, msg: String?)
    }

    /**
     * Reports the server verification stage that verifyOrder starts for each purchase.
     */
    interface PurchaseListener {
        fun onOrderStart(pkg: Product)
        fun onOrderError(code: Int, msg: String?)
        fun onOrderSuccess(pkg: Product, orderId: Long)
    }

    /**
     * Gets the result of loadSkuDetails; onError gets either the billing response code or 16 when
     * the connection fails.
     */
    interface SkuQueryListener {
        fun onSuccess(skuDetails: List<SkuDetails>)
        fun onError(code: Int)
    }
}
