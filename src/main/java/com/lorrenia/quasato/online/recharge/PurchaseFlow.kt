/*
 * Runs in-app purchases for one activity through a Google Play billing manager. A purchase request
 * either opens an external channel URL, or checks Play services, queries the product and starts
 * the purchase. The manager's payment callbacks keep a purchasing flag and show toasts. Its order
 * callbacks show and hide a progress dialog, tell the listener on success, and offer a retry
 * dialog on failure. release() drops the activity and the payment listener once the screen is
 * done.
 */
package com.lorrenia.quasato.online.recharge

import android.app.Activity
import android.content.DialogInterface
import com.android.billingclient.api.SkuDetails
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.purchase.R
import com.lorrenia.quasato.purchase.billing.GooglePurchaseManager
import com.lorrenia.quasato.purchase.dialog.OrderFailureDialogHelper
import com.lorrenia.quasato.purchase.pay.base.Product

class PurchaseFlow(activity: Activity?) {
    var activity: Activity? = null
        private set

    /**
     * Built lazily on first show, so it binds to whatever activity is held at that moment.
     */
    private val progressDialog: OptionDialogController by lazy { OptionDialogController(this@PurchaseFlow.activity) }

    private val purchaseManager: GooglePurchaseManager by lazy {
        GooglePurchaseManager()
    }

    /**
     * Set when the manager reports a payment start; while it is set, new purchase requests are
     * turned away before any query.
     */
    private var purchasing = false
    private var disposable: io.reactivex.disposables.CompositeDisposable? = null

    var listener: PurchaseListener? = null

    init {
        // Assigned before the listeners are wired so the lazy dialog and callbacks see the
        // activity.
        this.activity = activity
        purchaseManager.paymentListener = object : GooglePurchaseManager.PaymentListener {
            override fun onPaymentStart(product: Product) {
                purchasing = true
                onPurchasing()
            }

            override fun onPaymentError(code: Int, message: String?) {
                // Code 114 only shows the message and leaves the purchasing flag as it is
                if (code == 114 && message != null) {
                    ToastUtils.showLong(message)
                    return
                }
                // Any other error clears the flag and shows the given message, or a fallback
                // string formatted with the numeric code.
                purchasing = false
                if (!message.isNullOrEmpty())
                    ToastUtils.showLong(message!!)
                else {
                    val msg = ResourceUtils.getString(R.string.purchase_recharge_fail, code)
                    ToastUtils.showLong(msg)
                }
            }
        }
        purchaseManager.purchaseListener = object : GooglePurchaseManager.PurchaseListener {
            override fun onOrderStart(product: Product) {
                showProgress()
            }

            override fun onOrderSuccess(product: Product, time: Long) {
                dismissProgress()
                listener?.onPurchased()
            }

            override fun onOrderError(code: Int, message: String?) {
                dismissProgress()
                // The retry dialog appears only while the activity is alive. Its positive button
                // re-runs the manager's last order check and its negative button does nothing.
                if (!ActivityStateUtils.isFinishedOrDestroyed(this@PurchaseFlow.activity)) {
                    val dialog = OrderFailureDialogHelper.createRetryDialog(this@PurchaseFlow.activity!!,
                            { _, _ -> purchaseManager.retryLastOrderCheck() }, NoOpClickListener)
                    dialog.show()
                }
            }
        }
    }

    /**
     * Clears the subscription, the payment listener and the activity reference; later progress
     * calls then do nothing.
     */
    fun release() {

        disposeSubscription()
        purchaseManager.paymentListener = null
        activity = null
    }

    fun startPurchase(productId: String?, productName: String?, productPrice: String?, productCurrency: String?) {
        // A result code of 0 with an empty URL selects the Play billing path.
        startPurchaseWithChannel(productId, productName, productPrice, productCurrency, 0, "")
    }

    fun startPurchaseWithChannel(productId: String?, productName: String?, productPrice: String?, productCurrency: String?, resultCode: Int, channelUrl: String) {
        if (purchasing) {
            onPurchasing()
            return
        }
        handlePurchaseResult(productId, productName, productPrice, productCurrency, resultCode, channelUrl)
    }

    private fun handlePurchaseResult(productId: String?, productName: String?, productPrice: String?, productCurrency: String?, resultCode: Int, channelUrl: String) {
        // For example, resultCode 0 queries and buys the product, while 1 opens channelUrl in the
        // activity; that branch is skipped if no activity is held.
        when (resultCode) {
            0 -> queryAndPurchase(productId, productName, productPrice, productCurrency)
            else -> activity?.apply { LinkRouter.openUrl(this, channelUrl) }
        }
    }

    private fun queryAndPurchase(productId: String?, productName: String?, productPrice: String?, productCurrency: String?) {
        // A missing id or name, or Play services reporting anything but SUCCESS, ends with a
        // toast. Price and currency are not used on this path.
        if (productId == null || productName == null || GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(App.INSTANCE) != ConnectionResult.SUCCESS) {
            ToastUtils.showLong(ResourceUtils.getString(R.string.purchase_google_service_wrong))
            return
        }
        val ids = mutableListOf<String>()
        ids.add(productId)

        purchaseManager.loadSkuDetails(ids, object : GooglePurchaseManager.SkuQueryListener {
            override fun onSuccess(skuDetailsList: List<SkuDetails>) {
                // The returned details list is not read; success just starts the purchase for a
                // Product built from the id.
                purchaseManager.startPurchase(Product(productId))
            }

            override fun onError(code: Int) {
                ToastUtils.showLong(ResourceUtils.getString(R.string.purchase_google_service_wrong))
            }
        }
        )
    }

    private fun disposeSubscription() {
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
            // Nulled after disposing so a second call does nothing.
            disposable = null
        }
    }

    private fun showProgress() {
        // Posted to the UI thread so callbacks on any thread can use it; with no activity held,
        // nothing is shown.
        activity?.runOnUiThread { progressDialog.showDialog() }
    }

    private fun dismissProgress() {
        activity?.runOnUiThread { progressDialog.dismissDialog() }
    }

    private fun onPurchasing() {
    }

    fun restore() {
        purchaseManager.restorePurchases()
    }

    /**
     * Serves as the negative button handler of the retry dialog.
     */
    private object NoOpClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
        }
    }

    /**
     * Called only after an order succeeds.
     */
    interface PurchaseListener {
        fun onPurchased()
    }

}
