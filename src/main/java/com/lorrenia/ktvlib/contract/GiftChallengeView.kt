/*
 * View callbacks for gift-challenge config: paired show and hide calls for global loading and the
 * error view, display of nullable data, and push success.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.ktv.bean.GiftChallengeConfigBean

/** 礼物挑战配置视图接口。 */
interface GiftChallengeView : MvpView {
    fun showGlobalLoading()

    fun hideGlobalLoading()

    fun showErrorView()

    fun hideErrorView()

    /** 展示配置实体。 */
    fun showData(bean: GiftChallengeConfigBean?)

    /** 配置提交成功后的回调。 */
    fun onPushConfigSuccess()
}
