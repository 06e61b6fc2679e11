/*
 * Runs the purchase for the parental screen through Google billing and, once payment starts,
 * confirms the purchase with the server before letting the view move on. The first click queries
 * the product and starts a billing order. The payment listener then sets childProtectFlow, so
 * every later click only repeats the server status check. Order callbacks drive the view's
 * progress dialog, and order errors offer a retry dialog. The billing manager is released when the
 * view detaches.
 */
package com.lorrenia.quasato.activity.childrenprotect

import android.app.Activity
import android.content.DialogInterface
import com.android.billingclient.api.SkuDetails
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.horadrim.android.sargam.R
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.App
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.isActivityFinishingOrDestroyed
import com.lorrenia.quasato.purchase.billing.GooglePurchaseManager
import com.lorrenia.quasato.purchase.dialog.OrderFailureDialogHelper
import com.lorrenia.quasato.purchase.pay.base.Product
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.model.ChildProtectBuyStatusModel
import com.lorrenia.quasato.user.network.ApiServiceHolder

/**
 * 购买页面的 Presenter
 */
class ParentalPurchasePresenterImpl(activity: Activity) : ParentalPurchasePresenter() {

    /**
     * Starts false, so the first click goes to billing. It becomes true in onPaymentStart and
     * false again on most payment errors; the exception is error code 114 when a message is
     * present.
     */
    private var childProtectFlow = false

    private object NoOpDialogClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            // no-op
        }
    }

    private val purchaseManager: GooglePurchaseManager by lazy {
        GooglePurchaseManager()
    }

    /**
     * The first matching AppConfig check picks the id. If none match, the result is null, and
     * buyWithGoogleBilling then only shows a toast.
     */
    private fun getProductId(): String? {
        return when {
            AppConfig.isProduct() -> "com_quasato_quasato_60"
            AppConfig.isTheVoice() -> "com_quasato_thevoice_60"
            AppConfig.isSargam() -> "google_sargam_coins_60"
            AppConfig.isSuaraku() -> "google_suaraku_coins_60"
            else -> null
        }
    }

    /**
     * Progress is shown before the call and dismissed in onFinished. Only onData clears
     * isNeedAgeVerify on the stored user model, saves it and calls nextStep. Error callbacks do
     * nothing, so the user stays on the page and can click again.
     */
    private fun requestChildProtectStatus() {
        val disposableObserver = object : ApiSubscriber<EmptyResponse>() {
            override fun onFinished() {
                view?.dismissProgress()
            }

            override fun onNetworkError(tr: Throwable) {
            }

            override fun onServerError(code: Int, msg: String?) {
            }

            override fun onData(data: EmptyResponse?) {
                val userModel = UserPrefs.getUserModel()
                userModel?.isNeedAgeVerify = false
                UserPrefs.setUserModel(userModel)
                view?.nextStep()
            }
        }
        view?.showProgress()
        ApiServiceHolder.service
                .buyStatus(
                        ChildProtectBuyStatusModel(
                                1
                        )
                )
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(disposableObserver)

        // Registered with the presenter so the request is tied to its lifetime.
        addDisposable(disposableObserver.disposable)
    }

    private fun buyWithGoogleBilling() {
        val productId = getProductId()
        // Billing is attempted only when this app has a product id and Play Services report
        // SUCCESS; otherwise a toast is shown and nothing else happens.
        if (productId == null || GoogleApiAvailability.getInstance()
                        .isGooglePlayServicesAvailable(App.INSTANCE) != ConnectionResult.SUCCESS) {
            ToastUtils.showLong(ResourceUtils.getString(R.string.c6l))
            return
        }
        val ids = ArrayList<String>()
        ids.add(productId)

        // query valid product
        purchaseManager.loadSkuDetails(ids, object : GooglePurchaseManager.SkuQueryListener {
            override fun onSuccess(skuDetailsList: List<SkuDetails>) {
                purchaseManager.startPurchase(Product(productId))
            }

            override fun onError(errorCode: Int) {
                ToastUtils.showLong(ResourceUtils.getString(R.string.c6l))
            }
        })
    }

    init {
        purchaseManager.purchaseListener = (object : GooglePurchaseManager.PurchaseListener {
            override fun onOrderStart(product: Product) {
                // show loading dialog
                view?.showProgress()
            }

            override fun onOrderSuccess(product: Product, coins: Long) {
                view?.dismissProgress()
            }

            override fun onOrderError(errorCode: Int, message: String?) {
                view?.dismissProgress()
                // The retry dialog is built on the activity, so it is skipped once the activity is
                // finishing or destroyed. Its positive button re-runs the last order check, and
                // the other button does nothing.
                if (!activity.isActivityFinishingOrDestroyed) {
                    OrderFailureDialogHelper
                            .createRetryDialog(
                                    activity,
                                    DialogInterface.OnClickListener { _, _ ->
                                        purchaseManager.retryLastOrderCheck()
                                    },
                                    NoOpDialogClickListener
                            )
                            .show()
                }
            }
        })

        purchaseManager.paymentListener = (object : GooglePurchaseManager.PaymentListener {
            override fun onPaymentStart(product: Product) {
                // later clicks only re-check the buy status
                childProtectFlow = true
                requestChildProtectStatus()
            }

            override fun onPaymentError(errorCode: Int, message: String?) {
                // With code 114 and a message, the message is shown and childProtectFlow is left
                // as it was.
                if (errorCode == 114
                        && message != null) {
                    ToastUtils.showLong(message)
                    return
                }
                childProtectFlow = false
                if (message.isNullOrEmpty()) {
                    // For example, code 7 with no message shows string c6r formatted with 7,
                    // followed by suffix.
                    ToastUtils.showLong("${ResourceUtils.getFormattedString(R.string.c6r, errorCode)}$suffix")
                } else {
                    ToastUtils.showLong(message)
                }
            }
        })
    }

    override fun detachView(force: Boolean) {
        // The billing manager is released before the base detach.
        purchaseManager.release()
        super.detachView(force)
    }

    override fun getViewClass(): Class<ParentalPurchaseView> = ParentalPurchaseView::class.java

    override fun startPurchase() {
        // 根据情况决定是否走google购买流程
        if (childProtectFlow) {
            // Once payment has started, a click re-checks the server status instead of buying
            // again.
            requestChildProtectStatus()
        } else {
            buyWithGoogleBilling()
        }
    }

}
