/*
 * View contract for rewarded ads: it receives either an AdRewardBean to display or an error code
 * with a message.
 */
package com.lorrenia.quasato.ad.reward

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.rewarded.bean.AdRewardBean

interface RewardedAdView : MvpView {
    fun showAdReward(rewardBean: AdRewardBean)

    fun onError(errorCode: Int, msg: String)
}
