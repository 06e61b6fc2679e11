/*
 * Drives the Google Play recharge screen. It fetches the product list from the pay API, asks the
 * billing manager for store details of those product IDs, builds a display model for each match
 * and hands the list to the paging view. Purchases go through the same billing manager; the
 * payment and purchase listeners set in init turn errors into toasts or a retry dialog, and turn
 * success into a gold update on the view. The loadingProducts flag is shared between the SKU query
 * callback and the payment listener, so payment errors are not toasted while products load.
 * Banners load on their own request alongside products.
 */
package com.lorrenia.quasato.purchase.activity.google

import android.app.Activity
import android.content.DialogInterface
import com.android.billingclient.api.SkuDetails
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.isActivityFinishingOrDestroyed
import com.lorrenia.quasato.general.bean.BannerBean
import com.lorrenia.quasato.purchase.R
import com.lorrenia.quasato.purchase.activity.base.throwable.GoogleDeviceLimitException
import com.lorrenia.quasato.purchase.billing.GooglePurchaseManager
import com.lorrenia.quasato.purchase.dialog.OrderFailureDialogHelper
import com.lorrenia.quasato.purchase.network.ApiClients
import com.lorrenia.quasato.purchase.network.model.response.ProductResponse
import com.lorrenia.quasato.purchase.pay.base.Product
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

internal class GooglePurchasePresenter(val activity: Activity) :
    GooglePurchaseBasePresenter<GooglePurchaseView>(activity) {

    /**
     * True only while a SKU details query started by ProductResponseConsumer is running; the SKU
     * callback resets it on both success and error.
     */
    private var loadingProducts = false

    /**
     * Although lazy, this is created at construction, because init reads it to attach the
     * listeners.
     */
    private val billingManager by lazy { GooglePurchaseManager() }

    /**
     * Holds GoogleProductComponent.Model entries in the order of the server's goods list;
     * loadProducts empties it before each request.
     */
    internal val products = mutableListOf<Any>()

    init {
        billingManager.let {
            it.paymentListener = object : GooglePurchaseManager.PaymentListener {
                override fun onPaymentStart(product: Product) {}
                override fun onPaymentError(errorCode: Int, message: String?) {
                    // Codes with their own handling stop here, so they never also get the generic
                    // toast.
                    if (handleSpecialErrorCode(errorCode)) {
                        return
                    }
                    // While products are loading, payment errors give no toast; otherwise the
                    // server message is shown, or a formatted error code when there is none.
                    if (!loadingProducts) {
                        if (message.isNullOrEmpty()) {
                            ToastUtils.showLong(
                                ResourceUtils.getString(R.string.purchase_error_code, errorCode) + separator
                            )
                        } else {
                            ToastUtils.showLong(message)
                        }
                    }
                }
            }
            it.purchaseListener = object : GooglePurchaseManager.PurchaseListener {
                override fun onOrderStart(product: Product) {
                    view?.showProgress()
                }

                // Hides the progress shown in onOrderStart, then offers a retry dialog whose
                // positive button repeats the last order check; the other button does nothing.
                override fun onOrderError(errorCode: Int, message: String?) {
                    view?.dismissProgress()
                    // A dialog cannot be shown on an activity that is finishing or destroyed, so
                    // the failure is then only reflected by the dismissed progress.
                    if (!activity.isActivityFinishingOrDestroyed) {
                        OrderFailureDialogHelper.createRetryDialog(activity,
                            { _, _ ->
                                billingManager.retryLastOrderCheck()
                            },
                            NoOpClickListener)
                            .show()
                    }
                }

                // The gold value comes from the billing manager and is passed straight to the
                // view.
                override fun onOrderSuccess(product: Product, gold: Long) {
                    view?.dismissProgress()
                    view?.setGold(gold)
                }
            }
        }
    }

    private fun releaseResources() {
        endBillingConnection()
    }

    /**
     * 如果有需要处理的错误 返回true
     */
    private fun handleSpecialErrorCode(errorCode: Int): Boolean {
        // Only code 114 is handled here; it shows a toast with the feedback mail address and
        // returns true.
        return when (errorCode) {
            114 -> {
                ToastUtils.showLong(ResourceUtils.getString(R.string.purchase_contact_feedback,
                    ResourceUtils.getString(R.string.purchase_feedback_mail)))
                true
            }
            else -> false
        }
    }

    override fun getViewClass(): Class<GooglePurchaseView> = GooglePurchaseView::class.java

    /**
     * Products and banners load as independent requests; the billing manager is then asked to
     * restore purchases.
     */
    override fun loadFirstPage() {
        loadProducts()
        loadBanners()
        endBillingConnection()
    }

    internal fun loadBanners() {
        // Banner failures are ignored silently, and an empty banner list leaves the current banner
        // untouched.
        val subscriber = object : ApiSubscriber<List<BannerBean>>() {
            override fun onNetworkError(tr: Throwable) {}

            override fun onData(model: List<BannerBean>) {
                if (model.isNotEmpty()) {
                    view?.updateBanner(model)
                }
            }

            override fun onServerError(code: Int, message: String?) {}

            override fun onFinished() {}
        }
        ApiClients.apiService
            .getRechargeBanner()
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        // Registered so the request is disposed together with the presenter's other subscriptions.
        addDisposable(subscriber.disposable)
    }

    internal fun loadProducts() {
        // Cleared before the request, so a failed load leaves an empty list.
        products.clear()
        // flatMap with delayErrors set to true passes each response through ProductResponseMapper,
        // which turns non-zero server codes into Rx errors handled below.
        addDisposable(
            ApiClients.payApiService
                .getChargeProduct(AppRouter.getAppsFlyerUid(), AppRouter.getGaid())
                .flatMap(ProductResponseMapper, true)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(ProductResponseConsumer(this), Consumer<Throwable> {
                    // A device-limit error shows the empty state with its own message; any other
                    // failure, including a generic mapped Exception, goes to showError.
                    if (it is GoogleDeviceLimitException) {
                        view?.showEmpty(ResourceUtils.getString(R.string.purchase_device_account_limit))
                    } else {
                        showError(-1, ApiClients.label)
                    }
                })
        )
    }

    /**
     * Despite the name, this only asks the billing manager to restore purchases.
     */
    internal fun endBillingConnection() {
        billingManager.restorePurchases()
    }

    override fun detachView(isFinishing: Boolean) {
        // Billing resources are released before the base class detaches the view.
        billingManager.release()
        super.detachView(isFinishing)
    }

    override fun purchaseProduct(model: GoogleProductComponent.Model) {
        // If the bean has no product ID, nothing is bought. The price comes from the model's
        // purchasePrice, and the currency code comes from the store details when they are present.
        model.bean.product?.let {
            Product(
                it,
                model.purchasePrice,
                model.product?.priceCurrencyCode ?: "",
                model.bean.activity_name,
                model.bean.activity_tag
            )
        }?.let { billingManager.startPurchase(it) }
    }

    override fun onDestroy() {
        releaseResources()
    }

    /**
     * The action icon asks the billing manager again for purchases that were paid but not yet
     * delivered.
     */
    override fun onActionIconClick() {
        endBillingConnection()
    }

    /**
     * 获取商品信息
     */
    private object ProductResponseMapper :
        Function<ProductResponse, ObservableSource<out ProductResponse>> {
        override fun apply(t: ProductResponse): ObservableSource<out ProductResponse> {
            return toProductObservable(t)
        }

        private fun toProductObservable(
            productResp: ProductResponse
        ): Observable<out ProductResponse> {
            // 0 passes the response on, 10511 becomes a GoogleDeviceLimitException carrying the
            // code and message, and any other code becomes a plain Exception with the server
            // message.
            return when (productResp.dm_error) {
                0 -> {
                    Observable.just(productResp)
                }
                10511 -> {
                    Observable.error(
                        GoogleDeviceLimitException(productResp.dm_error,
                            productResp.error_msg))
                }
                else ->
                    Observable.error(Exception(productResp.error_msg))
            }
        }
    }

    /**
     * 包装并拉取sku信息
     */
    private class ProductResponseConsumer(private val presenter: GooglePurchasePresenter) :
        Consumer<ProductResponse> {
        override fun accept(productResp: ProductResponse) {
            onProductResponse(productResp)
        }

        private fun onProductResponse(productResp: ProductResponse) {
            // When goods is null, no SKU query starts and onFirstPageLoaded is not called from
            // this path.
            val goods = productResp.data?.goods
            if (goods != null) {
                // Set before the query so payment-error toasts are held back until the callback
                // resets it.
                presenter.loadingProducts = true
                    val skuIds = goods.map { it.product }
                    presenter.billingManager
                        .loadSkuDetails(skuIds, SkuDetailsCallback(goods, this))
            }
        }

        private class SkuDetailsCallback(private val goods: List<ProductResponse.DataBean.GoodsBean>, private val consumer: ProductResponseConsumer) : GooglePurchaseManager.SkuQueryListener {
            override fun onSuccess(skuDetailsList: List<SkuDetails>) {
                // Goods whose product ID has no matching SkuDetails are skipped. For example,
                // diamonds 120 with extra_diamonds 20 gives main "100" and extra "+20 " followed
                // by the bonus label; with extra_diamonds 0 the extra text is empty.
                goods.forEach { bean ->
                    skuDetailsList.find { it.sku == bean.product }?.let {
                        val mainDiamond = (bean.diamonds - bean.extra_diamonds).toString()
                        val moreDiamond =
                            if (bean.extra_diamonds > 0) "+${bean.extra_diamonds} ${ResourceUtils.getString(
                                R.string.purchase_bonus)}" else ""
                        // Activity tips show only for a non-empty activity name that does not
                        // start with "FirstTimeCharge", compared case-insensitively.
                        val showActivityTips = !bean.activity_name.isNullOrEmpty()
                            && !bean.activity_name.startsWith("FirstTimeCharge",
                            ignoreCase = true)
                        consumer.presenter.products.add(
                            GoogleProductComponent.Model(mainDiamond,
                                moreDiamond, it.price, showActivityTips, bean, it, bean.price))
                    }
                }
                consumer.presenter.loadingProducts = false
                consumer.presenter.onFirstPageLoaded(consumer.presenter.products)
            }

            /**
             * On a failed SKU query the page is still completed, with whatever the list holds,
             * normally empty after the clear in loadProducts.
             */
            override fun onError(errorCode: Int) {
                consumer.presenter.loadingProducts = false
                consumer.presenter.onFirstPageLoaded(consumer.presenter.products)
            }
        }
    }

    /**
     * Used as the retry dialog's dismiss action; the dialog closes and nothing else happens.
     */
    private object NoOpClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {}
    }
}
