/*
 * Starts a single Google Play purchase for the "product_id" extra of the launching Activity's
 * intent, using an empty string when the extra is absent. On construction it hands its purchase
 * and payment listeners to a lazily created GooglePurchaseManager, then calls purchaseSku after a
 * 500 ms timer. purchaseSku checks that Play is available, queries the sku details, and starts the
 * purchase only if some come back. Results reach the view as loading state and dialog tips, and
 * detachView releases the manager.
 */
package com.lorrenia.quasato.pay.billing

import android.app.Activity
import com.android.billingclient.api.SkuDetails
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.SystemUtils
import com.lorrenia.quasato.pay.mvp.PayViewPresenter
import com.lorrenia.quasato.purchase.billing.GooglePurchaseManager
import com.lorrenia.quasato.purchase.pay.base.Product
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class GooglePayPresenter(activity: Activity) : PayViewPresenter() {

    /**
     * Appended to the fallback error text when a payment error has no message.
     */
    private val separator = "-"

    private val purchaseControllerValue: GooglePurchaseManager by lazy {
        GooglePurchaseManager()
    }

    private fun getPurchaseController(): GooglePurchaseManager {
        return purchaseControllerValue
    }

    /**
     * Loading is shown when an order starts and hidden on success or error.
     */
    private val purchaseListener = object : GooglePurchaseManager.PurchaseListener{
        override fun onOrderStart(product: Product) {
            view?.showLoading(true)
        }

        override fun onOrderSuccess(product: Product, amount: Long) {
            view?.showLoading(false)
            view?.showDialogTip(ResourceUtils.getString(R.string.c6y), true)
        }

        override fun onOrderError(error: Int, message: String?) {
            view?.showLoading(false)
            view?.showDialogTip(ResourceUtils.getString(R.string.c6h))
        }
    }

    private val paymentListener = object : GooglePurchaseManager.PaymentListener{
        override fun onPaymentStart(product: Product) {

        }

        override fun onPaymentError(error: Int, msg: String?) {
            // Error 114 shows its own tip inside shouldSuppressError and stops here. Any other
            // error shows msg, or a formatted fallback when msg is empty: error 5 with a null msg
            // gives R.string.c6r formatted with 5, followed by "-".
            if ( shouldSuppressError(error) )
                return
            if (msg.isNullOrEmpty())
                view?.showDialogTip(ResourceUtils.getString(R.string.c6r, error)
                        + separator)
            else
                view?.showDialogTip(msg)
        }
    }

    /**
     * Return true if the error should be handled in advance
     */
    private fun shouldSuppressError(error:Int) : Boolean {
        if (error == 114)
        {
            view?.showDialogTip(ResourceUtils.getString(R.string.c84, ResourceUtils.getString(R.string.c6k)))
            return true
        }

        return false
    }


    init {
        // The listeners are attached before the timer fires, so the first purchase's callbacks
        // reach them.
        getPurchaseController().paymentListener = paymentListener
        getPurchaseController().purchaseListener = purchaseListener
        addDisposable(Observable.timer(500, TimeUnit.MILLISECONDS)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe {
                        // Uses the Activity passed to the constructor.
                        purchaseSku(activity.intent?.getStringExtra("product_id")?:"")
                })
    }

    override fun detachView(retainInstance: Boolean) {
        // The manager is released before the base class detaches the view.
        getPurchaseController().release()
        super.detachView(retainInstance)
    }

    fun purchaseSku(sku: String){
        if (!SystemUtils.isGooglePlayAvailable()) {
            view?.showDialogTip(ResourceUtils.getString(R.string.z4))
            return
        }
        getPurchaseController().loadSkuDetails(listOf(sku),object : GooglePurchaseManager.SkuQueryListener {
            override fun onSuccess(skuDetailsList: List<SkuDetails>) {
                // When the list is empty, nothing is started or shown.
                if (!skuDetailsList.isEmpty()) {
                    getPurchaseController().startPurchase(Product(sku))
                }
            }

            override fun onError(error: Int) {
                view?.showDialogTip(ResourceUtils.getString(R.string.c6l))
            }

        } )
    }
}
