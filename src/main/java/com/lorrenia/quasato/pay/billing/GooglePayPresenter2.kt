/*
 * Runs the Google Play billing side of the VIP recharge screen on top of RechargePresenter.
 * loadPayInfo or loadRechargeInfo stores the recharge type and invite user id, checks for Play
 * services, and then calls loadPrivilege. That call fetches the product list from the server and
 * passes it to the purchase manager, which adds store SKU details before the view refreshes.
 * loadVipLevel restores a purchase and sends it to the server to re-check VIP state, loadStoreList
 * fetches VIP level info on its own, and detachView ends the billing connection. Failures show
 * numbered dialog tips and log VIP tracking events.
 */
package com.lorrenia.quasato.pay.billing

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.horadrim.android.sargam.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.SystemUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.general.bean.StoreListBean
import com.lorrenia.quasato.pay.RechargePresenter
import com.lorrenia.quasato.pay.bean.VipLevelInfoBean
import com.lorrenia.quasato.purchase.billing.GooglePayManager
import com.lorrenia.quasato.purchase.pay.base.PayUserInfo

open class GooglePayPresenter2 : RechargePresenter() {

    /**
     * The server request uses the type and invite id stored by loadPayInfo, so that call must come
     * first. When the server returns a null or empty list, the page is refreshed with it directly
     * and the store is never queried.
     */
    private fun loadProductList() {
        view?.showLoading(true)
        addDisposable(getApiService().getProductList(getVipRechargeType(), getInviteUserId())
                .compose(CacheTransformers.defaultTransformer())
                .subscribe({ productListData ->
                    if (!productListData.productList.isNullOrEmpty()) {
                        // The listener replaces productListData.productList with the list it gets
                        // back, so the page shows the list from the billing query rather than the
                        // raw server list.
                        getPurchaseManager().queryProducts(productListData.productList!!, object : GooglePayManager.SkuQueryListener {
                            override fun onSkuDetailsLoaded(productList: List<StoreListBean.Store>, skuDetailsList: List<SkuDetails>) {
                                productListData.productList = productList
                                view?.showLoading(false)
                                view?.refreshPage(productListData)
                            }

                            override fun onQueryError(error: Int) {
                                view?.showLoading(false)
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
                    // A failed product list request shows tip 9 and logs the same "vip_load_fail"
                    // event as a store query error.
                    view?.showDialogTip(9)
                    AppEventLogger.getInstance().trackVipSubscribe(
                            StateManager.getInstance().getTopPageName(),
                            StateManager.getInstance().getCurrentSourceName(),
                            "vip_load_fail", buildTrackingParams())
                }, {}))
    }


    private fun isPlayServiceAvailable(): Boolean {
        return SystemUtils.isGooglePlayServicesAvailable()
    }

    /**
     * The subscriber is built before the request so it can be passed to subscribe and its
     * disposable then registered. Only onData reaches the view; the finish and error callbacks do
     * nothing.
     */
    override fun loadStoreList() {
        object : ApiSubscriber<VipLevelInfoBean>() {
            override fun onData(it: VipLevelInfoBean?) {
                handleVipLevelInfo(it)
            }

            fun handleVipLevelInfo(bean: VipLevelInfoBean?) {
                view?.onVipLevelInfoChange(bean)
            }

            override fun onFinished() {
            }

            override fun onServerError(errorCode: Int, message: String) {
            }

            override fun onNetworkError(tr: Throwable) {
            }
        }.also {
            getApiService().vipLevelInfo
                    .compose(CacheTransformers.defaultTransformer())
                    .subscribe(it)

            addDisposable(it.disposable)
        }
    }

    override fun loadVipLevel() {
        view?.showLoading(true)
        // For a restored purchase, a server reply whose user is VIP shows tip 12, and any other
        // reply, including a null user, shows tip 14. Server errors show a toast and hide loading.
        getPurchaseManager().restorePurchases(object : GooglePayManager.RestoreCallback {
            override fun onRestored(purchase: Purchase) {
                getPurchaseManager().sendPurchaseToServer(purchase, object : GooglePayManager.PayCallback {
                    override fun onPaySuccess(purchaseBean: PayUserInfo) {
                        if (purchaseBean.user?.isVip == true) {
                            view?.showDialogTip(12)
                        } else {
                            view?.showDialogTip(14)
                        }
                    }

                    override fun onPayError(errorMsg: String) {
                        ToastUtils.showShort(errorMsg)
                        view?.showLoading(false)
                    }
                })
            }

            override fun onRestoreFailed(errorMsg: String) {
                val hint = ResourceUtils.getFormattedString(R.string.d2_, ResourceUtils.getString(R.string.app_name))
                // An empty error message falls back to a hint string formatted with the app name.
                ToastUtils.showShort(if (errorMsg.isNullOrEmpty()) hint else errorMsg)
                view?.showLoading(false)
            }
        })
                .also {
                    // The restore click is logged right after restorePurchases is called, before
                    // any callback result is known.
                    AppEventLogger.getInstance().reportEvent(StateManager.getInstance().getTopPageName(), "click", "restore", StateManager.getInstance().getCurrentSourceName(), buildTrackingParams())
                }
    }

    override fun detachView(isDestroyed: Boolean) {
        super.detachView(isDestroyed)
        // The billing connection ends on every detach, whatever the value of isDestroyed.
        getPurchaseManager().endConnection()
    }

    override fun loadRechargeInfo(type: String?, inviteUserId: String?) {
        // The manual recharge path always passes isRechargeAuto as false.
        loadPayInfo(type, inviteUserId, false)
    }

    override fun loadPayInfo(type: String?, inviteUserId: String?, isRechargeAuto: Boolean) {
        // Null ids become empty strings and are stored before the Play services check, so they
        // stay set even when loading stops at that check.
        setVipRechargeType(type ?: "")
        setInviteUserId(inviteUserId ?: "")
        setRechargeAuto(isRechargeAuto)
        if (!isPlayServiceAvailable()) {
            // Without Play services, tip 2 is shown, "vip_no_google" is logged and no products are
            // requested.
            view?.showDialogTip(2)
            AppEventLogger.getInstance().trackVipSubscribe(
                    StateManager.getInstance().getTopPageName(),
                    StateManager.getInstance().getCurrentSourceName(), "vip_no_google", buildTrackingParams())
        } else {
            setVipRechargeType(type ?: "")
            setInviteUserId(inviteUserId ?: "")
            loadPrivilege()
        }
    }

    /**
     * Subclasses override this hook to change how products load without touching loadPayInfo.
     */
    override fun loadPrivilege() {
        loadProductList()
    }
}
