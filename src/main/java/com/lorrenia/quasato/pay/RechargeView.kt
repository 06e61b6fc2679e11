/*
 * Recharge screen view, refreshed with full recharge info and told when VIP level info changes,
 * possibly to null.
 */
package com.lorrenia.quasato.pay

import com.lorrenia.quasato.bean.RechargeInfoBean
import com.lorrenia.quasato.pay.bean.VipLevelInfoBean

interface RechargeView : PayView {

    fun refreshPage(it: RechargeInfoBean)

    fun onVipLevelInfoChange(userVipBean: VipLevelInfoBean?)

}
