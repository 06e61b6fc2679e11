package com.lorrenia.quasato.pay.billing

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.general.bean.StoreListBean
import com.lorrenia.quasato.purchase.billing.GooglePayManager
import com.lorrenia.quasato.purchase.pay.base.PayUserInfo

/**
 * Variant that retries a failed product request once and clears loading when a request completes.
 */
class RetryPayPresenter : GooglePayPresenter2() {

    /**
     * Never reset, so only the first failure in this presenter's lifetime is retried.
     */
    private var retryCount: Int = 0

    override fun loadVipLevel() {
        mView?.showLoading(true)
        purchaseManager.restorePurchases(object : GooglePayManager.RestoreCallback {
            override fun onRestored(purchase: Purchase) {
                purchaseManager.sendPurchaseToServer(purchase, object : GooglePayManager.PayCallback {
                    // Only a restored VIP purchase gives feedback; a non-VIP result shows nothing.
                    override fun onPaySuccess(purchaseBean: PayUserInfo) {
                        if (purchaseBean.user?.isVip == true) {
                            mView?.showDialogTip(15)
                        }
                    }

                    override fun onPayError(errorMsg: String) {
                        mView?.showLoading(false)
                    }
                })
            }

            override fun onRestoreFailed(errorMsg: String?) {
                mView?.showLoading(false)
            }
        })
    }

    /**
     * Same tip as a restored VIP purchase.
     */
    override fun showRechargeSuccess() {
        mView?.showDialogTip(15)
    }

    override fun loadPrivilege() {
        mView?.showLoading(true)
        addDisposable(apiService.getProductList(vipRechargeType, inviteUserId)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe({ productListData ->
                    if (!productListData.productList.isNullOrEmpty()) {
                        purchaseManager.queryProducts(productListData.productList!!, object : GooglePayManager.SkuQueryListener {
                            override fun onSkuDetailsLoaded(productList: List<StoreListBean.Store>, skuDetailsList: List<SkuDetails>) {
                                productListData.productList = productList
                                mView?.refreshPage(productListData)
                            }

                            override fun onQueryError(error: Int) {
                                // The server list is still shown when the billing query fails.
                                mView?.refreshPage(productListData)
                                mView?.showDialogTip(error)
                                AppEventLogger.instance.trackVipSubscribe(
                                        StateManager.instance.getTopPageName(),
                                        StateManager.instance.getCurrentSourceName(),
                                        "vip_load_fail", buildTrackingParams())
                            }
                        })
                    } else {
                        mView?.refreshPage(productListData)
                    }
                }, {
                    // Failures go to the retry path instead of being reported at once.
                    retryLoadProducts()
                }, {
                    // Runs only after success; a failed request ends in onError, and a retried
                    // load sets the indicator again itself.
                    mView?.showLoading(false)
                }))
    }

    // Retries loading once; a second failure is reported to the user.
    private fun retryLoadProducts() {
        // A count above zero means the single retry is already used.
        if (retryCount > 0) {
            mView?.showDialogTip(9)
            AppEventLogger.instance.trackVipSubscribe(
                    StateManager.instance.getTopPageName(),
                    StateManager.instance.getCurrentSourceName(),
                    "vip_load_fail", buildTrackingParams())
        } else {
            // Incremented before reissuing, so a failure of the retried request takes the
            // reporting branch.
            retryCount++
            loadPrivilege()
        }
    }

}
