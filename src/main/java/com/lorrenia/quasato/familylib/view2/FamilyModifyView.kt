/*
 * Callbacks for a family modify screen. They cover a nullable tag list, network and API errors, a
 * general loading view, and a separate modify-loading pair.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.familyinterface.bean.CreateFamilyInfo

interface FamilyModifyView : MvpView {

    fun showFamilyTag(labels: List<CreateFamilyInfo.FamilyTag>?)

    fun showNetworkError(error: String)

    fun showApiError(error: String)

    fun showLoadingView()

    fun showModifyLoading()

    fun hideModifyLoading()
}
