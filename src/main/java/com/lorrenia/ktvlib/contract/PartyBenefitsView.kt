/*
 * View contract for the benefits screen: list states (loading, untyped data items, finish, no
 * content, API or network error), plus showing a reward or a reward error whose message may be
 * null.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.ktv.bean.PartyExclusiveBenefitsRewardBean

interface PartyBenefitsView : MvpView {
    fun showApiError(error: String)
    fun showNetError()
    fun showLoading()
    fun showData(data: List<Any>)
    fun loadFinish()
    fun showNoContent()
    fun showReward(reward: PartyExclusiveBenefitsRewardBean)
    fun showRewardError(error: String?)
}
