/*
 * Callbacks for a control center screen: two separate loading pairs, a list of
 * FamilyControlCenterBean data or an empty state, and network or API errors.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.familylib.bean.FamilyControlCenterBean

interface FamilyControlView : MvpView {
    fun showLoading()

    fun showList(data: FamilyControlCenterBean)

    fun showEmpty()

    fun showLoadingView()

    fun hideLoadingView()

    fun showNetError()

    fun showApiError(error: String)
}
