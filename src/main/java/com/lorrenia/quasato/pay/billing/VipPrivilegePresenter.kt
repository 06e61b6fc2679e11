/*
 * Loads VIP product and privilege data for a subscription screen and pushes each result to the
 * view, which is cast to VipTrialView or PayView at every call so a view of another type simply
 * receives nothing. loadTrialInfo only stores the recharge type and invite id, and loadTrialStatus
 * later uses them to fetch products and query the store before display. loadTrialPrivilege fetches
 * the fixed "normal" list and then chains requestVipLevelInfo, which can call loadTrialStatus in
 * turn. Each request's subscription goes through addDisposable, and detachView also ends the
 * purchase manager connection.
 */
package com.lorrenia.quasato.pay.billing

import com.android.billingclient.api.SkuDetails
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.quasato.bean.RechargeInfoBean
import com.lorrenia.quasato.common.apiComponent
import com.lorrenia.quasato.general.bean.StoreListBean
import com.lorrenia.quasato.pay.PayView
import com.lorrenia.quasato.pay.TrialPresenter
import com.lorrenia.quasato.pay.VipTrialView
import com.lorrenia.quasato.pay.bean.VipLevelInfoBean
import com.lorrenia.quasato.purchase.billing.GooglePayManager

/**
 * 这个类专用于vip会员说明
 */
class VipPrivilegePresenter : TrialPresenter() {

    private val tag = "VipPrivilegePresenter"

    /**
     * Makes no request; it only records the arguments, with null stored as an empty string, for
     * loadTrialStatus to read.
     */
    override fun loadTrialInfo(type: String?, inviteUserId: String?) {
        AppMethodBeat.i(54232)
        setVipRechargeType(type ?: "")
        setInviteUserId(inviteUserId ?: "")
        AppMethodBeat.o(54232)
    }

    override fun loadTrialStatus() {
        AppMethodBeat.i(54242)
        (view as? VipTrialView)?.onLoading()
        addDisposable(apiComponent.apiService.getProductList(getVipRechargeType(), getInviteUserId())
                .compose(CacheTransformers.defaultTransformer<RechargeInfoBean>())
                .subscribe({ bean ->
                    AppMethodBeat.i(54239)
                    // Only a non-empty list reaches the store query; otherwise the success path
                    // makes no view call at all.
                    if (!ListUtils.isEmpty(bean.productList)) {
                        getPurchaseManager().queryProducts(bean.productList!!, object : GooglePayManager.SkuQueryListener {
                            override fun onSkuDetailsLoaded(productList: List<StoreListBean.Store>, skuDetailsList: List<SkuDetails>) {
                                AppMethodBeat.i(54243)
                                // The bean's list is replaced by the list the store query
                                // returned, so the displayed products are the queried ones, not
                                // the server's original list.
                                bean.productList = productList
                                (view as? VipTrialView)?.dissMissProgressBar()
                                (view as? VipTrialView)?.displayStoreList(productList)
                                AppMethodBeat.o(54243)
                            }

                            override fun onQueryError(responseCode: Int) {
                                AppMethodBeat.i(54246)
                                (view as? VipTrialView)?.dissMissProgressBar()
                                (view as? PayView)?.showDialogTip(responseCode)
                                // A store failure shows its response code in the dialog tip, then
                                // logs vip_load_fail with the same page, source and tracking
                                // parameters as the request failure below.
                                AppEventLogger.getInstance().trackVipSubscribe(StateManager.getInstance().topPageName,
                                        StateManager.getInstance().currentSourceName, "vip_load_fail",
                                        buildTrackingParams())
                                AppMethodBeat.o(54246)
                            }
                        })
                    }
                    AppMethodBeat.o(54239)
                }, {
                    // A failed product request shows the dialog tip with the fixed code 9 instead
                    // of a store response code.
                    AppMethodBeat.i(54247)
                    (view as? PayView)?.showDialogTip(9)
                    AppEventLogger.getInstance().trackVipSubscribe(StateManager.getInstance().topPageName,
                            StateManager.getInstance().currentSourceName, "vip_load_fail",
                            buildTrackingParams())
                    AppMethodBeat.o(54247)
                }, EmptyAction))
        AppMethodBeat.o(54242)
    }

    override fun loadTrialPrivilege() {
        AppMethodBeat.i(54241)
        (view as? VipTrialView)?.onLoading()
        // Built as a named observer so its disposable can be registered after subscribing.
        val observer: DisposableCacheObserver<RechargeInfoBean> = object : ApiSubscriber<RechargeInfoBean>() {
            override fun onServerError(code: Int, message: String) {
                AppMethodBeat.i(54238)
                (view as? VipTrialView)?.handleErrorMsg(message)
                AppMethodBeat.o(54238)
            }

            override fun onData(bean: RechargeInfoBean?) {
                AppMethodBeat.i(54231)
                // A null bean skips the view update but still leads to the level request, so every
                // successful product response is followed by requestVipLevelInfo.
                bean?.let { (view as? VipTrialView)?.onStoreListDataChanged(it) }
                requestVipLevelInfo()
                AppMethodBeat.o(54231)
            }

            override fun onNetworkError(throwable: Throwable) {
                AppMethodBeat.i(54240)
                (view as? VipTrialView)?.handleNetError()
                AppMethodBeat.o(54240)
            }

            override fun onFinished() {
            }
        }
        // Ignores the stored type and invite id, using "normal" and an empty invite id instead.
        apiComponent.apiService
                .getProductList("normal", "") //拉取所有的vip价格列表
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(observer)
        addDisposable(observer.disposable)
        AppMethodBeat.o(54241)
    }

    /**
     * Called only after the privilege product list has arrived, so level data never reaches the
     * view before it.
     */
    private fun requestVipLevelInfo() {
        AppMethodBeat.i(54237)
        val observer: DisposableCacheObserver<VipLevelInfoBean> = object : ApiSubscriber<VipLevelInfoBean>() {
            override fun onServerError(code: Int, message: String) {
                AppMethodBeat.i(54234)
                (view as? VipTrialView)?.handleErrorMsg(message)
                AppMethodBeat.o(54234)
            }

            override fun onData(bean: VipLevelInfoBean?) {
                AppMethodBeat.i(54228)
                (view as? VipTrialView)?.onVipLevelDataChanged(bean)
                // A non-null expiry description starts loadTrialStatus, which shows loading again
                // and fetches products with the stored type and invite id.
                if (bean?.expireDesc != null) {
                    // 重新加载订阅状态
                    loadTrialStatus()
                }
                AppMethodBeat.o(54228)
            }

            override fun onNetworkError(throwable: Throwable) {
                AppMethodBeat.i(54235)
                (view as? VipTrialView)?.handleNetError()
                AppMethodBeat.o(54235)
            }

            override fun onFinished() {
            }
        }
        apiComponent.apiService.vipLevelInfo
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(observer)
        addDisposable(observer.disposable)
        AppMethodBeat.o(54237)
    }

    /**
     * 解绑视图后的回调，释放所有的资源
     */
    override fun detachView(retainInstance: Boolean) {
        AppMethodBeat.i(54245)
        super.detachView(retainInstance)
        // Runs after the base detach and regardless of retainInstance, so the connection is closed
        // on every detach.
        getPurchaseManager().endConnection()
        AppMethodBeat.o(54245)
    }
}
