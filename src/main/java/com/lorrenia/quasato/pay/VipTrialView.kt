package com.lorrenia.quasato.pay

import com.lorrenia.quasato.bean.RechargeInfoBean
import com.lorrenia.quasato.general.bean.StoreListBean
import com.lorrenia.quasato.pay.bean.VipLevelInfoBean

/**
 * Callbacks a trial presenter drives. It adds store list, loading, error and VIP level updates to
 * PayView.
 */
interface VipTrialView : PayView {
    fun displayStoreList(productList: List<StoreListBean.Store>)
    fun onLoading()
    fun dissMissProgressBar()
    fun handleErrorMsg(message: String)
    fun onStoreListDataChanged(it: RechargeInfoBean)
    fun onVipLevelDataChanged(userVipBean: VipLevelInfoBean?)
    fun handleNetError()

}
