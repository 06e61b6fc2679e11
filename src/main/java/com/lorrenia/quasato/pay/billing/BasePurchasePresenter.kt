/*
 * Runs a Google Play subscription purchase and confirms it with the server. purchaseStore launches
 * the billing flow for a store item. Each purchase that comes back goes to handlePurchase, which
 * posts the receipt through purchaseSync and marks the local user as VIP once the server reports
 * an expiration date still ahead. selectedStore remembers the last item passed to purchaseStore.
 * pendingPurchase keeps the last purchase until the server confirms it, so retryPurchase can
 * resend it. The type, invite id and auto flag set by subclasses are copied into every tracking
 * map that buildTrackingParams returns.
 */
package com.lorrenia.quasato.pay.billing

import android.text.TextUtils
import com.android.billingclient.api.Purchase
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.NoOpObserver
import com.lorrenia.quasato.api.ApiService
import com.lorrenia.quasato.general.bean.StoreListBean
import com.lorrenia.quasato.pay.BasePayPresenter
import com.lorrenia.quasato.pay.PayView
import com.lorrenia.quasato.purchase.pay.base.PayUserInfo
import com.lorrenia.quasato.purchase.pay.base.PurchaseReceipt
import com.lorrenia.quasato.purchase.billing.GooglePayManager
import com.lorrenia.quasato.purchase.tracking.PurchaseEventTracker
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.QuasaToApplication
import java.util.HashMap

/**
 * Subclasses set the recharge type, invite id and auto flag through the protected setters, and
 * buildTrackingParams reads their current values each time it runs.
 */
abstract class BasePurchasePresenter<V : PayView>(): BasePayPresenter<V>() {
    private val purchaseManager = GooglePayManager()
    /**
     * Resolved from the application component on first use, which is the first call to
     * handlePurchase or getApiService.
     */
    private val apiServiceValue: ApiService by lazy {
        QuasaToApplication.getComponent().apiClient.apiService
    }
    private var vipRechargeType = ""
    private var inviteUserId = ""

    /**
     * Stays null until purchaseStore runs. While it is null or its sku is empty, purchaseSelected
     * shows tip 9 instead of buying.
     */
    private var selectedStore: StoreListBean.Store? = null
    /**
     * Set for each purchase that billing returns, and cleared only when the server reports an
     * active subscription, so a failed sync can be retried.
     */
    private var pendingPurchase: Purchase? = null
    private var rechargeAuto = false

    protected fun getPurchaseManager(): GooglePayManager {
        return purchaseManager
    }

    protected fun getApiService(): ApiService {
        return apiServiceValue
    }

    protected fun getVipRechargeType(): String {
        return vipRechargeType
    }

    protected fun setVipRechargeType(vipRechargeType: String) {
        this.vipRechargeType = vipRechargeType
    }

    protected fun getInviteUserId(): String {
        return inviteUserId
    }

    protected fun setInviteUserId(inviteUserId: String) {
        this.inviteUserId = inviteUserId
    }

    protected fun setRechargeAuto(rechargeAuto: Boolean) {
        this.rechargeAuto = rechargeAuto
    }

    protected fun setPendingPurchase(purchase: Purchase?) {
        pendingPurchase = purchase
    }

    open fun purchaseSelected() {
        val store = selectedStore
        if (store == null || store.sku.isNullOrEmpty()) {
            view?.showDialogTip(9)
        } else {
            purchaseStore(store)
        }
    }

    open fun purchaseStore(store: StoreListBean.Store) {
        selectedStore = store
        // The billing flow starts only when the view has an Activity, but the click event below is
        // reported either way.
        if (view?.getActivity() != null) {
            purchaseManager.launchPurchaseFlow(store.skuDetail, object : GooglePayManager.PurchaseListener {
                override fun onSuccess(purchases: List<Purchase>) {
                    // Each purchase is tracked and synced on its own. It goes to
                    // PurchaseEventTracker only when its first sku equals the store's sku: store
                    // "x" with skus ["x"] is logged at store.price, or 0.0 when the price is null.
                    for (purchase in purchases) {
                        val params = buildTrackingParams()
                        params["reciept"] = purchase.originalJson ?: ""
                        AppEventLogger.getInstance().trackVipSubscribe(StateManager.getInstance().topPageName, StateManager.getInstance().currentSourceName, "on_success_for_google", params)
                        handlePurchase(purchase)
                        if (!TextUtils.isEmpty(store.sku) && store.sku == purchase.skus.firstOrNull()) {
                            PurchaseEventTracker.logPurchase(
                                PurchaseEventTracker.vipType,
                                store.price?.toDouble()?: 0.0, store.sku!!, store.skuDetail.priceCurrencyCode.orEmpty())
                        }
                    }
                }

                override fun onPurchaseError(error: Int) {
                    view?.showDialogTip(error)
                    val params = buildTrackingParams()
                    params["error_code"] = error
                    AppEventLogger.getInstance().trackVipSubscribe(StateManager.getInstance().topPageName, StateManager.getInstance().currentSourceName, "on_billing_error_for_google", params)
                }
            })

            // The buy-VIP-order flag is reset as soon as the flow launches. onFinished writes it
            // again from isDelivered() after a confirmed sync.
            AppPreferences.setBuyVipOrder(false)
        }
        AppEventLogger.getInstance().reportEvent(StateManager.getInstance().topPageName,
            "click",
            store.sku,
            StateManager.getInstance().currentSourceName,
            buildTrackingParams())
    }

    /**
     * The purchase becomes pending and loading is shown. A receipt is built from the first sku,
     * order id, original JSON and developer payload, then posted to the server.
     */
    private fun handlePurchase(purchase: Purchase) {
        pendingPurchase = purchase
        view?.showLoading(true)
        val receipt = PurchaseReceipt(
            purchase.skus.firstOrNull(),
            purchase.orderId,
            purchase.originalJson,
            purchase.developerPayload
        )
        val subscribe =  object : ApiSubscriber<PayUserInfo>() {
            // Set to true only in onData when the expiration lies ahead. An expired response
            // counts as a failure, the same as an error.
            private var subscribed = false
            private var errorMessage:String? = null

            override fun onNetworkError(tr: Throwable) {
            }

            // The server message is kept for the failure tracking event. A network error leaves it
            // null, so error_msg is sent empty.
            override fun onServerError(code: Int, message: String?) {
                errorMessage = message
            }

            // Hides loading, then picks the outcome from subscribed alone: the success tip and
            // order flag, or tip 13 plus an error event carrying the receipt JSON.
            override fun onFinished() {
                view?.showLoading(false)
                if (subscribed) {
                    showRechargeSuccess()
                    AppPreferences.setBuyVipOrder(isDelivered())
                } else {
                    view?.showDialogTip(13)
                    val params = buildTrackingParams()
                    params["error_msg"] = errorMessage?: ""
                    params["reciept"] = purchase.originalJson ?: ""
                    AppEventLogger.getInstance().trackVipSubscribe(StateManager.getInstance().topPageName, StateManager.getInstance().currentSourceName, "on_billing_error_for_service", params)
                }
            }

            override fun onData(data: PayUserInfo?) {
                // The subscription only counts while its expiration date (in seconds) lies ahead
                if (data != null &&
                    data.subscriptionExpirationDate.toLong() * 1000 > System.currentTimeMillis()
                ) {
                    this@BasePurchasePresenter.pendingPurchase = null
                    subscribed = true
                    val vipLevel =
                        data.user?.vipLevel ?: 1
                    UserManager.instance.currentUser?.apply {
                        this.vipLevel = vipLevel
                        isVip = true
                    }
                    // The refreshed user is requested, but its result is ignored through
                    // NoOpObserver.
                    UserManager.instance.fetchCurrentUser().subscribe(NoOpObserver())

                }
            }
        }
        apiServiceValue.purchaseSync(receipt)
            .compose(CacheTransformers.defaultTransformer()).subscribe(subscribe)
        // Registers the request with the presenter's other subscriptions.
        addDisposable(subscribe.disposable)
    }

    open fun retryPurchase() {
        // Does nothing when no purchase is pending.
        pendingPurchase?.let { handlePurchase(it) }
    }

    open fun showRechargeSuccess() {
        view?.showDialogTip(12)
    }

    /**
     * A new map is built on each call, so callers can add their own keys without touching other
     * events.
     */
    open fun buildTrackingParams(): HashMap<String, Any> {
        return hashMapOf<String, Any>().also { params ->
            params["vip_recharge_type"] = vipRechargeType
            params["invite_user_id"] = inviteUserId
            params["recharge_auto"] = rechargeAuto
        }
    }
}
