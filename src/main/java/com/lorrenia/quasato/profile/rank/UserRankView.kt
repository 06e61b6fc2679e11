/*
 * Screen callbacks for the user rank list: loading, empty, error and content states, and a check
 * for automatic next-page loading; showError's auto flag defaults to false.
 */
package com.lorrenia.quasato.profile.rank

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.profile.bean.UserRankRspBean

interface UserRankView : MvpView {

    fun showLoading()

    fun showEmpty()

    fun showError(message: String?, auto: Boolean? = false)

    fun showContent(models: List<Any>?)

    fun showContent(rsp: UserRankRspBean?)

    fun checkIfNeedAutoLoadNextPage()
}
