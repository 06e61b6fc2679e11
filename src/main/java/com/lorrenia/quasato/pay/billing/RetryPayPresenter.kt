/*
 * Extends GooglePayPresenter2 so that a failed product list request is retried once before an
 * error is shown. In loadPrivilege, the complete callback hides loading. A store query error still
 * refreshes the page with the server list before showing its tip. A request error goes to
 * retryLoadProducts, which runs loadPrivilege again once. The restore flow is quieter: only a VIP
 * result shows tip 15, and failures hide loading with no toast or tracking event.
 */
package com.lorrenia.quasato.pay.billing

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.general.bean.StoreListBean
import com.lorrenia.quasato.purchase.billing.GooglePayManager
import com.lorrenia.quasato.purchase.pay.base.PayUserInfo

class RetryPayPresenter : GooglePayPresenter2() {

    /**
     * The count is never reset, so after one retry, every later request error in this presenter's
     * lifetime reports at once.
     */
    private var retryCount: Int = 0

    override fun loadVipLevel() {
        view?.showLoading(true)
        getPurchaseManager().restorePurchases(object : GooglePayManager.RestoreCallback {
            override fun onRestored(purchase: Purchase) {
                getPurchaseManager().sendPurchaseToServer(purchase, object : GooglePayManager.PayCallback {
                    override fun onPaySuccess(purchaseBean: PayUserInfo) {
                        if (purchaseBean.user?.isVip == true) {
                            view?.showDialogTip(15)
                        }
                    }

                    override fun onPayError(errorMsg: String) {
                        view?.showLoading(false)
                    }
                })
            }

            override fun onRestoreFailed(errorMsg: String) {
                view?.showLoading(false)
            }
        })
    }

    override fun showRechargeSuccess() {
        view?.showDialogTip(15)
    }

    override fun loadPrivilege() {
        view?.showLoading(true)
        // Loading is hidden only in the completion callback. On a request error the retry issues a
        // new request, which carries its own completion callback.
        addDisposable(getApiService().getProductList(getVipRechargeType(), getInviteUserId())
                .compose(CacheTransformers.defaultTransformer())
                .subscribe({ productListData ->
                    if (!productListData.productList.isNullOrEmpty()) {
                        getPurchaseManager().queryProducts(productListData.productList!!, object : GooglePayManager.SkuQueryListener {
                            override fun onSkuDetailsLoaded(productList: List<StoreListBean.Store>, skuDetailsList: List<SkuDetails>) {
                                productListData.productList = productList
                                view?.refreshPage(productListData)
                            }

                            override fun onQueryError(error: Int) {
                                // The page refreshes with the unmodified server list, so products
                                // still appear when the SKU query fails.
                                view?.refreshPage(productListData)
                                view?.showDialogTip(error)
                                AppEventLogger.getInstance().trackVipSubscribe(
                                        StateManager.getInstance().getTopPageName(),
                                        StateManager.getInstance().getCurrentSourceName(),
                                        "vip_load_fail", buildTrackingParams())
                            }
                        })
                    } else {
                        view?.refreshPage(productListData)
                    }
                }, {
                    // Any request error leads here instead of showing an error straight away.
                    retryLoadProducts()
                }, {
                    view?.showLoading(false)
                }))
    }

    // Retries loading once; a second failure is reported to the user.
    private fun retryLoadProducts() {
        // On the first error, retryCount is 0, so it becomes 1 and loadPrivilege runs again. On
        // the second error the count is 1, so tip 9 is shown and "vip_load_fail" is logged.
        if (retryCount > 0) {
            view?.showDialogTip(9)
            AppEventLogger.getInstance().trackVipSubscribe(
                    StateManager.getInstance().getTopPageName(),
                    StateManager.getInstance().getCurrentSourceName(),
                    "vip_load_fail", buildTrackingParams())
        } else {
            // The count is raised before the new request so that an error in that request sees 1.
            retryCount++
            loadPrivilege()
        }
    }

}
